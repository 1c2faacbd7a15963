package trsbean;

import java.util.ArrayList;
import java.util.List;

/**
 * trsbean stand-in: one search result of a session, under its own handle (0 for a result that
 * only a result ID names). Its sections are the databases and views searched; its rows point at
 * the records the databases hold, so a later change of a record shows in them. A word select
 * holds words instead of rows.
 */
final class Result {
	/** One record of a result: the database that holds it, the record, its section, its relevance. */
	static final class Row {
		final Core.Obj m_oBase;
		final Core.Rec m_oRec;
		final int m_iSection;
		/** The number of hits of the condition's values in the record's text columns. */
		double m_dRelevance;

		Row(Core.Obj oBase, Core.Rec oRec, int iSection) {
			m_oBase = oBase;
			m_oRec = oRec;
			m_iSection = iSection;
		}
	}

	/** A value that the condition looks for: in a column, or in any text column (column null). */
	static final class Term {
		final String m_sColumn;
		final String m_sValue;

		Term(String sColumn, String sValue) {
			m_sColumn = sColumn;
			m_sValue = sValue;
		}
	}

	/** One word of a word select, with its counts. */
	static final class Word {
		String m_sWord;
		long m_lHitNum, m_lFrequence, m_lIndentNum;
	}

	/** One class of classResult: a value with its record counts. */
	static final class Group {
		final String m_sValue;
		int m_iRecordNum, m_iValidNum;

		Group(String sValue) {
			m_sValue = sValue;
		}
	}

	final long m_lHandle;
	final Core.Session m_oSession;
	int m_iResultID = 0;
	final List<Core.Obj> m_lSections = new ArrayList<Core.Obj>();
	final List<Row> m_lRows = new ArrayList<Row>();
	final List<Term> m_lTerms = new ArrayList<Term>();
	/** The number columns whose sums getStatistic reads. */
	final List<String> m_lStatistics = new ArrayList<String>();
	final List<Word> m_lWords = new ArrayList<Word>();
	final List<Group> m_lGroups = new ArrayList<Group>();
	int m_iHitPointType = 0;
	/** The multi-value separator of setReadOptions; null: the session's. */
	String m_sMultiSep = null;
	int m_iBufferSize = 0, m_iReadSize = 0, m_iCutSize = 0;
	/** IGNOREMISCOL: a missing column reads as empty instead of failing. */
	boolean m_bIgnoreMissing = false;

	Result(long lHandle, Core.Session oSession) {
		m_lHandle = lHandle;
		m_oSession = oSession;
	}
}

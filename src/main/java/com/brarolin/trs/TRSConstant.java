/*
 * Gathers integer codes as public static final ints. TCE_ names are enumerated codes in separate
 * numeric ranges. TCM_ names are mostly single-bit values plus a few named unions of them, and
 * TCL_ names are plain integers. Families reuse the same numbers, so a value only has meaning next
 * to its family. Several TCM_ groups mirror a TCE_ range, one bit per code.
 */
package com.brarolin.trs;

public final class TRSConstant {

	/**
	 * Three sequential language codes, separate from the TCE_CHARSET_ codes below even though both
	 * start at 0.
	 */
	public static final int TCE_LANG_GB18030 = 0;

	public static final int TCE_LANG_BIG5 = 1;

	public static final int TCE_LANG_UTF8 = 2;

	public static final int TCE_CHARSET_NONE = 0;

	public static final int TCE_CHARSET_GB = 1;

	public static final int TCE_CHARSET_BIG = 2;

	public static final int TCE_CHARSET_UTF8 = 3;

	public static final int TCE_CHARSET_UCS2 = 4;

	/**
	 * Four sequential codes 0 to 3, reusing the numbers of the TCE_LANG_ and TCE_CHARSET_ codes.
	 */
	public static final int TCE_IDLE_CLOSE = 0;

	public static final int TCE_JUST_OFFLINE = 1;

	public static final int TCE_STOP_REQUEST = 2;

	public static final int TCE_HALT_URGENT = 3;

	/**
	 * Codes 16 to 29 run in order with no gaps, one per name.
	 */
	public static final int TCE_GROUP = 16;

	public static final int TCE_USER = 17;

	public static final int TCE_DATABASE = 18;

	public static final int TCE_BASECOL = 19;

	public static final int TCE_VIEW = 20;

	public static final int TCE_VIEWCOL = 21;

	public static final int TCE_FORMAT = 22;

	public static final int TCE_INDEX = 23;

	public static final int TCE_RIGHT = 24;

	public static final int TCE_STATBASE = 25;

	public static final int TCE_STATCOL = 26;

	public static final int TCE_BACKGROUP = 27;

	public static final int TCE_BACKSERVER = 28;

	public static final int TCE_BACKOBJECT = 29;

	/**
	 * Codes 32 to 35; TCM_DBA to TCM_CONNECT give each its bit as 1 << (code - 32), e.g.
	 * TCE_RESOURCE 34 pairs with TCM_RESOURCE 4.
	 */
	public static final int TCE_DBA = 32;

	public static final int TCE_GDA = 33;

	public static final int TCE_RESOURCE = 34;

	public static final int TCE_CONNECT = 35;

	/**
	 * Codes 48 to 56, mirrored by TCM_USERDEF to TCM_ANTONYM as 1 << (code - 48), e.g. TCE_STOP 51
	 * pairs with TCM_STOP 8.
	 */
	public static final int TCE_USERDEF = 48;

	public static final int TCE_SEGMENT = 49;

	public static final int TCE_SEGMENTEX = 50;

	public static final int TCE_STOP = 51;

	public static final int TCE_STOPEX = 52;

	public static final int TCE_SPARSE = 53;

	public static final int TCE_THESAURUS = 54;

	public static final int TCE_SYNONYM = 55;

	public static final int TCE_ANTONYM = 56;

	/**
	 * Codes 40 to 42 sit between the 32 and 48 ranges and have no TCM_ mirror.
	 */
	public static final int TCE_NORMAL = 40;

	public static final int TCE_AUTOMATE = 41;

	public static final int TCE_VIRTUAL = 42;

	/**
	 * Codes 64 to 69, mirrored by TCM_DATE to TCM_BIT as 1 << (code - 64).
	 */
	public static final int TCE_DATE = 64;

	public static final int TCE_NUMBER = 65;

	public static final int TCE_CHAR = 66;

	public static final int TCE_PHRASE = 67;

	public static final int TCE_DOCUMENT = 68;

	public static final int TCE_BIT = 69;

	public static final int TCE_SHARE = 80;

	public static final int TCE_ACCESS_EXCL = 81;

	public static final int TCE_UPDATE_EXCL = 82;

	public static final int TCE_UPDATE_WAIT = 83;

	public static final int TCE_ACCESS_DENY = 84;

	/**
	 * Values 96, 97 and 99 each carry two names, so comparing against either name matches the same
	 * input.
	 */
	public static final int TCE_GB2312 = 96;

	public static final int TCE_GBCODE = 96;

	public static final int TCE_BIG5 = 97;

	public static final int TCE_BIGCODE = 97;

	public static final int TCE_ENGLISH = 98;

	public static final int TCE_UNICODE = 99;

	public static final int TCE_UTF8 = 99;

	/**
	 * Codes 112 to 116 run in order; TCE_UCSHIT (120) after the TCM_ block is the only other code
	 * below 128.
	 */
	public static final int TCE_NOTHIT = 112;

	public static final int TCE_RAWSSP = 113;

	public static final int TCE_ROWCOL = 114;

	public static final int TCE_OFFSET = 115;

	public static final int TCE_DIRECT = 116;

	/**
	 * Single bits 8 to 15, so none shares a bit with any value below 256.
	 */
	public static final int TCM_DRAWTEXT = 256;

	public static final int TCM_LINETEXT = 512;

	public static final int TCM_LINEPARA = 1024;

	public static final int TCM_FIRSTHIT = 2048;

	public static final int TCM_PREHIT10 = 4096;

	public static final int TCM_PREHIT20 = 8192;

	public static final int TCM_PREHIT40 = 16384;

	public static final int TCM_PREHIT80 = 32768;

	public static final int TCE_UCSHIT = 120;

	public static final int TCE_RECORD = 128;

	public static final int TCE_TRSLOAD = 129;

	public static final int TCE_ISO2709 = 130;

	public static final int TCE_XML = 131;

	public static final int TCE_MIRROR = 132;

	public static final int TCE_PREFIX = 136;

	public static final int TCE_NOTSAVE = 144;

	public static final int TCE_DEFAULT = 145;

	public static final int TCE_ALONE = 146;

	public static final int TCE_CLASS = 147;

	public static final int TCE_LINK = 148;

	public static final int TCE_DUMB = 149;

	/**
	 * Four flags on bits 0 to 3, matching TCE_DBA to TCE_CONNECT.
	 */
	public static final int TCM_DBA = 1;

	public static final int TCM_GDA = 2;

	public static final int TCM_RESOURCE = 4;

	public static final int TCM_CONNECT = 8;

	public static final int TCM_USERDEF = 1;

	public static final int TCM_SEGMENT = 2;

	public static final int TCM_SEGMENTEX = 4;

	public static final int TCM_STOP = 8;

	public static final int TCM_STOPEX = 16;

	public static final int TCM_SPARSE = 32;

	public static final int TCM_THESAURUS = 64;

	public static final int TCM_SYNONYM = 128;

	public static final int TCM_ANTONYM = 256;

	/**
	 * 62 is SEGMENT|SEGMENTEX|STOP|STOPEX|SPARSE (2+4+8+16+32), leaving out USERDEF, THESAURUS,
	 * SYNONYM and ANTONYM.
	 */
	public static final int TCM_KNOWASS = 62;

	/**
	 * 510 sets bits 1 to 8, covering every flag from TCM_SEGMENT to TCM_ANTONYM but not
	 * TCM_USERDEF on bit 0.
	 */
	public static final int TCM_ALLDIC = 510;

	public static final int TCM_DATE = 1;

	public static final int TCM_NUMBER = 2;

	public static final int TCM_CHAR = 4;

	public static final int TCM_PHRASE = 8;

	public static final int TCM_DOCUMENT = 16;

	public static final int TCM_BIT = 32;

	public static final int TCM_SELECT = 1;

	public static final int TCM_UPDATE = 2;

	public static final int TCM_INDEX = 4;

	public static final int TCM_ALTER = 8;

	public static final int TCM_DROP = 16;

	/**
	 * 31 is SELECT|UPDATE|INDEX|ALTER|DROP, bits 0 to 4.
	 */
	public static final int TCM_ALLPRIV = 31;

	/**
	 * Bits 8 to 10 lie outside TCM_ALLPRIV, so they can be set in the same int without touching
	 * those five bits.
	 */
	public static final int TCM_SPLIT = 256;

	public static final int TCM_BACKINC = 512;

	public static final int TCM_MIRROR = 1024;

	public static final int TCM_KAXST = 1;

	public static final int TCM_KAXAT = 2;

	public static final int TCM_KAXPT = 4;

	public static final int TCM_KAXUF = 8;

	public static final int TCM_KAXAB = 16;

	public static final int TCM_KAXABF = 32;

	public static final int TCM_KAXRT = 64;

	public static final int TCM_KAXBT = 128;

	public static final int TCM_KAXNT = 256;

	public static final int TCM_KAXALLBT = 512;

	public static final int TCM_KAXALLNT = 1024;

	/**
	 * 2047 covers bits 0 to 10, TCM_KAXST through TCM_KAXALLNT; TCM_KAXLE, TCM_KAXCST and
	 * TCM_KAXECX lie outside it.
	 */
	public static final int TCM_ALLKAX = 2047;

	public static final int TCM_KAXECX = 32768;

	public static final int TCM_KAXCST = 16384;

	public static final int TCM_KAXLE = 2048;

	public static final int TCM_MIXSORT = 1;

	public static final int TCM_NOTSEGMENT = 2;

	/**
	 * Shares bit 1 with TCM_NOTSEGMENT, so a test with & cannot tell the two names apart.
	 */
	public static final int TCM_IDEOSINGLE = 2;

	public static final int TCM_NOTHISTORY = 4;

	public static final int TCM_NOTPOINT = 8;

	public static final int TCM_DOCAND = 16;

	public static final int TCM_DOCOR = 32;

	/**
	 * 48 is TCM_DOCAND|TCM_DOCOR (16+32), so it holds two bits; TCM_DOCXOR takes the next bit, 64.
	 */
	public static final int TCM_DOCNOT = 48;

	public static final int TCM_DOCXOR = 64;

	public static final int TCM_PRIORDEFCOL = 256;

	public static final int TCM_SORTALWAYS = 512;

	public static final int TCM_SORTWORDV1 = 1024;

	public static final int TCM_SORTWORDV2 = 2048;

	public static final int TCM_LIFOSPARE = 4096;

	public static final int TCM_IGNOREHFW = 8192;

	public static final int TCM_VIRTUALSET = 16384;

	public static final int TCM_BANSTOPDIC = 65536;

	/**
	 * Same values 1, 2 and 4 as TCM_ASCENT_SORT, TCM_REG_EXPRESS and TCM_VALUE_CASEN further down.
	 */
	public static final int TCM_CLASSASCENT = 1;

	public static final int TCM_CLASSREGEXP = 2;

	public static final int TCM_CLASSCASEN = 4;

	/**
	 * TCL_ values are plain integers. Several are not powers of two (20, 28, 96, 768), and many
	 * names share 32 or 64, so bit tests cannot separate them.
	 */
	public static final int TCL_ALIAS = 64;

	public static final int TCL_ATTRNAME = 64;

	public static final int TCL_BASESET = 512;

	public static final int TCL_COLSET = 768;

	public static final int TCL_COMMENT = 64;

	public static final int TCL_COPYRIGHT = 128;

	public static final int TCL_DATE = 20;

	public static final int TCL_DEFAULT = 32;

	public static final int TCL_DISPLAY = 32;

	public static final int TCL_ERRMSG = 256;

	public static final int TCL_EXPR = 1024;

	public static final int TCL_FILENAME = 128;

	public static final int TCL_FMTCLASS = 16;

	public static final int TCL_FMTNAME = 16;

	public static final int TCL_FMTSUFFIX = 32;

	public static final int TCL_FORMAT = 32;

	public static final int TCL_HOST = 32;

	public static final int TCL_IPADDRESS = 32;

	public static final int TCL_LICENCECODE = 28;

	public static final int TCL_NAME = 32;

	public static final int TCL_OBJNAME = 64;

	public static final int TCL_PATH = 96;

	public static final int TCL_PATHSET = 1024;

	public static final int TCL_RANGE = 32;

	public static final int TCL_CLASSVALUE = 256;

	public static final int TCM_ASCENT_SORT = 1;

	public static final int TCM_REG_EXPRESS = 2;

	public static final int TCM_VALUE_CASEN = 4;

	public static final int TCM_OUT_BY_COUNT = 8;
    /**
     * 32768 equals TCM_PREHIT80 and TCM_KAXECX, and TCM_IGNOREPATH's 16384 equals TCM_PREHIT40,
     * TCM_VIRTUALSET and TCM_KAXCST.
     */
    public static final int TCM_IGNOREDISK  = 32768;

    public static final int TCM_IGNOREPATH  = 16384;

};

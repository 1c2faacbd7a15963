/*
 * Mutable tally of success, failure and fatal-error counts plus two string fields, all zero or
 * null on construction.
 */
package com.brarolin.trs;

public final class RecordReport {

	public long lSuccessNum = 0L;

	public long lFailureNum = 0L;

	public long lFatalErrorNo = 0L;

	public String WrongFile = null;

	public String RecordIDFile = null;

	public RecordReport() {
		lSuccessNum = 0L;
		lFailureNum = 0L;
		lFatalErrorNo = 0L;
		WrongFile = null;
		RecordIDFile = null;
	}
}

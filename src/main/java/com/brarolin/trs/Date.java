/*
 * Wraps one mutable java.util.Calendar and exposes it with one-based months, day and month
 * arithmetic, comparisons and text output. A Date starts from the current time, from a caller's
 * Calendar, or from a date string with an optional time. Every getter, setter and formatter then
 * reads or writes that single Calendar.
 */
package com.brarolin.trs;

import java.util.Calendar;
import com.calbedor.client.TRSException;

public final class Date {

	private Calendar m_oJavaDate = Calendar.getInstance();

	private Calendar getInstance() {
		return m_oJavaDate;
	}

	private static final int m_iaDaysOfMonth[] = new int[] { 31, 28, 31, 30,
			31, 30, 31, 31, 30, 31, 30, 31 };

	public Date() {
		m_oJavaDate = Calendar.getInstance();
	}

	/**
	 * Null or empty input keeps the current time. Otherwise dashes in the date part become dots,
	 * and that part must split into three numbers. For example, "2021-12-5 8:30" gives 5 December
	 * 2021, 08:30:00.000. Any non-number throws TRSException.
	 */
	public Date(String strTRSDate) throws TRSException {
		if (strTRSDate != null && !strTRSDate.equals("")) {
			String[] _saDateTime = TRSUtils.split(strTRSDate, " ");
			_saDateTime[0] = _saDateTime[0].replace('-', '.');
			String[] _saYMD = TRSUtils.split(_saDateTime[0], ".");
			if (_saYMD.length != 3)
				throw new TRSException("时间字符串格式不正确!");

			try {
				// MONTH is zero-based, hence the -1.
				// Calendar is lenient by default, so month 13 rolls into the next year.
				m_oJavaDate.set(Calendar.YEAR, Integer.parseInt(_saYMD[0]));
				m_oJavaDate.set(Calendar.MONTH, Integer.parseInt(_saYMD[1]) - 1);
				m_oJavaDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(_saYMD[2]));
			} catch (NumberFormatException e) {
				throw new TRSException("时间字符串格式不正确!");
			}

			// Hour, minute, second and millisecond are cleared first, so a date-only string means
			// midnight.
			m_oJavaDate.set(Calendar.HOUR_OF_DAY, 0);
			m_oJavaDate.set(Calendar.MINUTE, 0);
			m_oJavaDate.set(Calendar.SECOND, 0);
			m_oJavaDate.set(Calendar.MILLISECOND, 0);
			// A time is read only when the string splits into exactly two space-separated pieces;
			// otherwise the midnight set above stands.
			if (_saDateTime.length != 2)
				return;

			String[] _saHMS = TRSUtils.split(_saDateTime[1], ":");
			// Hour is required while minute and second are optional, so "8" means 08:00:00.
			if (_saHMS.length > 3)
				throw new TRSException("时间字符串格式不正确!");

			try {
				m_oJavaDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(_saHMS[0]));
				if (_saHMS.length >= 2)
					m_oJavaDate.set(Calendar.MINUTE, Integer.parseInt(_saHMS[1]));
				if (_saHMS.length == 3)
					m_oJavaDate.set(Calendar.SECOND, Integer.parseInt(_saHMS[2]));
			} catch (NumberFormatException e) {
				throw new TRSException("时间字符串格式不正确!");
			}
		}
	}

	/**
	 * Keeps the caller's Calendar itself, not a copy, so changes made through either side show in
	 * both.
	 */
	public Date(Calendar oCurTime) {
		m_oJavaDate = oCurTime;
	}

	public void addDay(int iInc) {
		m_oJavaDate.add(Calendar.DAY_OF_MONTH, iInc);
	}

	/**
	 * Calendar.add clamps the day to the target month, e.g. 31 January plus one month gives the
	 * last day of February.
	 */
	public void addMonth(int iInc) {
		m_oJavaDate.add(Calendar.MONTH, iInc);
	}

	public boolean after(Date when) {
		return m_oJavaDate.after(when.getInstance());
	}

	public boolean before(Date when) {
		return m_oJavaDate.before(when.getInstance());
	}

	public void decMonth() {
		addMonth(-1);
	}

	public int getDate() {
		return m_oJavaDate.get(Calendar.DAY_OF_MONTH);
	}

	public String getFullDate() {
		return String.valueOf(getYear()) + "\u5e74" + getMonth() + "\u6708"
				+ getDate() + "\u65e5";
	}

	public String getFullTime() {
		return String.valueOf(m_oJavaDate.get(Calendar.HOUR_OF_DAY)) + "\u65f6"
				+ String.valueOf(m_oJavaDate.get(Calendar.MINUTE)) + "\u5206"
				+ String.valueOf(m_oJavaDate.get(Calendar.SECOND)) + "\u79d2";
	}

	public int getHours() {
		return m_oJavaDate.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinutes() {
		return m_oJavaDate.get(Calendar.MINUTE);
	}

	/**
	 * Adds 1 to Calendar's zero-based month; setMonth subtracts it back, so callers work with 1 to
	 * 12.
	 */
	public int getMonth() {
		return m_oJavaDate.get(Calendar.MONTH) + 1;
	}

	public int getSeconds() {
		return m_oJavaDate.get(Calendar.SECOND);
	}

	/**
	 * For February the Gregorian leap rule replaces the table value: 2024 and 2000 give 29, while
	 * 1900 gives 28 because it divides by 100 but not 400.
	 */
	public int getThisMonthDays() {
		int iDays = m_iaDaysOfMonth[getMonth() - 1];
		if (getMonth() == 2)
			if (getYear() % 4 == 0 && getYear() % 100 != 0)
				iDays = 29;
			else if (getYear() % 4 == 0 && getYear() % 100 == 0
					&& getYear() % 400 == 0)
				iDays = 29;
			else
				iDays = 28;
		return iDays;
	}

	/**
	 * Fields are unpadded, e.g. 2021.3.5 8:7:0, a form the string constructor parses back to the
	 * same second.
	 */
	public String getTRSFormat() {
		String _sMonth = String.valueOf(getMonth());
		String _sDate = String.valueOf(getDate());
		String _sHour = String.valueOf(getHours());
		String _sMinute = String.valueOf(getMinutes());
		String _sSecond = String.valueOf(getSeconds());
		return String.valueOf(getYear()) + "." + _sMonth + "." + _sDate + " "
				+ _sHour + ":" + _sMinute + ":" + _sSecond;
	}

	public int getYear() {
		return m_oJavaDate.get(Calendar.YEAR);
	}

	/**
	 * Always returns true; the lenient Calendar rolls bad days over, e.g. 32 in January becomes 1
	 * February.
	 */
	public boolean setDate(int iNewDate) {
		m_oJavaDate.set(Calendar.DAY_OF_MONTH, iNewDate);
		return true;
	}

	public boolean setYear(int iNewYear) {
		m_oJavaDate.set(Calendar.YEAR, iNewYear);
		return true;
	}

	public boolean setMonth(int iNewMonth) {
		m_oJavaDate.set(Calendar.MONTH, iNewMonth - 1);
		return true;
	}

	public boolean setHour(int iNewHour) {
		m_oJavaDate.set(Calendar.HOUR_OF_DAY, iNewHour);
		return true;
	}

	public boolean setMinute(int iNewMinute) {
		m_oJavaDate.set(Calendar.MINUTE, iNewMinute);
		return true;
	}

	public boolean setSecond(int iNewSecond) {
		m_oJavaDate.set(Calendar.SECOND, iNewSecond);
		return true;
	}

	public String toString() {
		String _sMonth = String.valueOf(getMonth());
		String _sDate = String.valueOf(getDate());
		String _sHour = String.valueOf(getHours());
		String _sMinute = String.valueOf(getMinutes());
		String _sSecond = String.valueOf(getSeconds());
		return String.valueOf(getYear()) + "\u5e74" + _sMonth + "\u6708" + _sDate + "\u65e5"
				+ _sHour + "\u65f6" + _sMinute + "\u5206" + _sSecond + "\u79d2";
	}

}

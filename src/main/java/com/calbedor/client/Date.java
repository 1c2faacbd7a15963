/*
 * Wraps a mutable java.util.Calendar and exposes it with 1-based months, parsing from and
 * formatting to dotted or Chinese-labelled strings. Getters read the wrapped Calendar, and setters
 * and add methods change it in place, so callers holding the same Date see each other's changes.
 * The String constructor resets the time to midnight before applying an optional time part. The
 * text from getTRSFormat is accepted by that constructor again, with only milliseconds lost.
 * Comparisons delegate to Calendar.after and before on the wrapped instances.
 */
package com.calbedor.client;

import java.util.Calendar;

/**
 * 包装Calendar的日期时间对象。
 * 月份的表示形式是整数 1 到 12。
 * getDate 方法返回月份中的某一天，该天的值是 1 到 31。
 * 小时表示形式是 0 到 23 的整数。
 */
public final class Date
{
	/**
	 * 每月的天数
	 */
	private static final int[] m_iaDaysOfMonth = { 31, 28, 31, 30, 31, 30, 31,
			31, 30, 31, 30, 31 };

	/**
	 * 包装的JAVA Calendar对象
	 */
	private Calendar m_oJavaDate = Calendar.getInstance();

	/**
	 * 取得包装的JAVA Calendar对象以便内部使用
	 */
	private Calendar getInstance()
	{
		// This method is private, but after and before call it on the other Date, which Java
		// allows within the same class.
		return m_oJavaDate;
	}

	/**
	 * 构造一个默认的Date对象
	 */
	public Date()
	{
		// Like the field initializer, this gives the current date and time in the default time
		// zone and locale.
		m_oJavaDate = Calendar.getInstance();
	}

	/**
	 * 通过字符串构造一个Date对象
	 * 
	 * @param strTRSDate
	 *            TRS日期时间字符串,允许 "2006.12.3 11:11:11" "2006-12-3" "2006.12.03"
	 *            "2006-1-11" "2006-1-11 15:11" "2006-1-11 15:11:12"等
	 * @exception TRSException
	 *                &nbsp; 如果TRS时间字符串格式不对
	 */
	public Date(String strTRSDate) throws TRSException
	{
		// Null or empty text keeps the current time from the field initializer, milliseconds
		// included, instead of throwing.
		if (strTRSDate == null || strTRSDate.equals(""))
		{
			return;
		}
		String _saDateTime[] = TRSUtils.split(strTRSDate, " ");
		// Hyphens become dots, so "2006-1-11" and "2006.1.11" split the same way into year, month
		// and day.
		_saDateTime[0] = _saDateTime[0].replace('-', '.');
		String _saYMD[] = TRSUtils.split(_saDateTime[0], ".");
		// Anything but exactly three date parts, such as "2006.12", is rejected before any field
		// is set.
		if (_saYMD.length != 3)
		{
			throw new TRSException("时间字符串格式不正确!");
		}
		try
		{
			m_oJavaDate.set(Calendar.YEAR, Integer.parseInt(_saYMD[0]));
			// Calendar months are 0-based, so text month 1 becomes 0, which is January.
			m_oJavaDate.set(Calendar.MONTH, Integer.parseInt(_saYMD[1]) - 1);
			m_oJavaDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(_saYMD[2]));
		}
		catch (NumberFormatException e)
		{
			// A non-numeric part, such as in "2006.ab.3", is reported as the same format error.
			throw new TRSException("时间字符串格式不正确!");
		}
		// The time is cleared to midnight so that a date-only string, and any fields a short time
		// part leaves out, read as zero.
		m_oJavaDate.set(Calendar.HOUR_OF_DAY, 0);
		m_oJavaDate.set(Calendar.MINUTE, 0);
		m_oJavaDate.set(Calendar.SECOND, 0);
		m_oJavaDate.set(Calendar.MILLISECOND, 0);
		// The time is read only when there is exactly one space-separated part after the date;
		// otherwise it stays at midnight.
		if (_saDateTime.length != 2)
		{
			return;
		}
		// For example, "15:11" gives two parts: hour 15 and minute 11, with the second left at 0
		// from the reset above.
		String _saHMS[] = TRSUtils.split(_saDateTime[1], ":");
		// One to three time parts are accepted; a fourth, as in "1:2:3:4", is rejected even though
		// the date fields are already set.
		if (_saHMS.length > 3)
		{
			throw new TRSException("时间字符串格式不正确!");
		}
		try
		{
			m_oJavaDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(_saHMS[0]));
			if (_saHMS.length >= 2)
			{
				m_oJavaDate.set(Calendar.MINUTE, Integer.parseInt(_saHMS[1]));
			}
			if (_saHMS.length == 3)
			{
				m_oJavaDate.set(Calendar.SECOND, Integer.parseInt(_saHMS[2]));
			}
		}
		catch (NumberFormatException e)
		{
			throw new TRSException("时间字符串格式不正确!");
		}
	}

	/**
	 * 通过Calendar对象构造一个Date对象
	 * 
	 * @param oCurTime
	 *            被包装的Calendar对象
	 */
	public Date(Calendar oCurTime)
	{
		// The given Calendar is stored, not copied, so later changes through either reference
		// affect both.
		m_oJavaDate = oCurTime;
	}

	/**
	 * 为日期对象增加天数
	 * 
	 * @param iInc
	 *            天数增量,可为负数
	 */
	public void addDay(int iInc)
	{
		// Calendar.add carries into larger fields, so adding one day to 2006.12.31 gives 2007.1.1.
		m_oJavaDate.add(Calendar.DAY_OF_MONTH, iInc);
	}

	/**
	 * 为日期对象增加月份
	 * 
	 * @param iInc
	 *            月份增量,可为负数
	 */
	public void addMonth(int iInc)
	{
		// Calendar.add keeps the day inside the new month, so 2006.1.31 plus one month becomes
		// 2006.2.28.
		m_oJavaDate.add(Calendar.MONTH, iInc);
	}

	/**
	 * 判断该日期是否晚于指定日期
	 * 
	 * @param when
	 *            被比较的日期对象
	 * @return true 晚于被比较日期<br>
	 *         false 不晚于被比较日期
	 */
	public boolean after(Date when)
	{
		// This compares full instants down to the millisecond, so two equal Dates give false from
		// both after and before.
		return m_oJavaDate.after(when.getInstance());
	}

	/**
	 * 判断该日期是否早于指定日期
	 * 
	 * @param when
	 *            被比较的日期对象
	 * @return true 早于被比较日期<br>
	 *         false 不早于被比较日期
	 */
	public boolean before(Date when)
	{
		return m_oJavaDate.before(when.getInstance());
	}

	/**
	 * 将该日期对象的月份减一
	 */
	public void decMonth()
	{
		// The same Calendar.add rules as addMonth apply, so 2006.3.31 becomes 2006.2.28.
		addMonth(-1);
	}

	/**
	 * 返回月中某一天
	 * 
	 * @return 1到31之间的某一天
	 */
	public int getDate()
	{
		return m_oJavaDate.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取完整日期<br>
	 * 如2006-06-08，输出为：2006年6月8日
	 * 
	 * @return 返回完整数据模式字符串
	 */
	public String getFullDate()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(getYear()).append("年").append(getMonth()).append("月")
				.append(getDate()).append("日");
		return sb.toString();
	}

	/**
	 * 获取完整时间<br>
	 * 如18:5:8，输出为：18时5分8秒
	 * 
	 * @return 返回完整数据模式字符串
	 */
	public String getFullTime()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(String.valueOf(m_oJavaDate.get(Calendar.HOUR_OF_DAY)))
				.append("时")
				.append(String.valueOf(m_oJavaDate.get(Calendar.MINUTE)))
				.append("分")
				.append(String.valueOf(m_oJavaDate.get(Calendar.SECOND)))
				.append("秒");
		return sb.toString();
	}

	/**
	 * 返回小时
	 * 
	 * @return 当日的小时数(0-23)
	 */
	public int getHours()
	{
		return m_oJavaDate.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 返回分钟
	 * 
	 * @return 返回当前时间的分钟数
	 */
	public int getMinutes()
	{
		return m_oJavaDate.get(Calendar.MINUTE);
	}

	/**
	 * 返回当前月份<br>
	 * 
	 * @return 当前月份数字(1-12)
	 */
	public int getMonth()
	{
		// Converts Calendar's 0-based month to the 1 to 12 range that setMonth and the String
		// constructor also use.
		return m_oJavaDate.get(Calendar.MONTH) + 1;
	}

	/**
	 * 返回秒数
	 * 
	 * @return 返回秒数
	 */
	public int getSeconds()
	{
		return m_oJavaDate.get(Calendar.SECOND);
	}

	/**
	 * 返回当前月份的天数
	 * 
	 * @return 该日期所代表的月份天数
	 */
	public int getThisMonthDays()
	{
		// The table holds 28 for February; the branch below replaces that value for leap years.
		int iDays = m_iaDaysOfMonth[getMonth() - 1];
		if (getMonth() == 2)
		{
			// Years divisible by 4 but not by 100 are leap years, so 2024 gives 29.
			if (getYear() % 4 == 0 && getYear() % 100 != 0)
			{
				iDays = 29;
			}
			else if (getYear() % 4 == 0 && getYear() % 100 == 0
					&& getYear() % 400 == 0)
			{
				// Century years are leap years only when divisible by 400: 2000 gives 29, while
				// 1900 falls to the else branch and gives 28.
				iDays = 29;
			}
			else
			{
				iDays = 28;
			}
		}
		return iDays;
	}

	/**
	 * 获取TRS标准日期时间
	 * 
	 * @return 形如2006.9.7 3:7:6的格式
	 */
	public String getTRSFormat()
	{
		// No field is zero-padded: 2006-09-07 03:07:06 yields "2006.9.7 3:7:6", which the String
		// constructor parses back to the same second.
		String strMonth = String.valueOf(getMonth());
		String strDate = String.valueOf(getDate());
		String strHour = String.valueOf(getHours());
		String strMinute = String.valueOf(getMinutes());
		String strSecond = String.valueOf(getSeconds());
		StringBuffer sb = new StringBuffer();
		sb.append(getYear()).append(".").append(strMonth).append(".").append(
				strDate).append(" ").append(strHour).append(":").append(
				strMinute).append(":").append(strSecond);
		return sb.toString();
	}

	/**
	 * 返回本年度
	 * 
	 * @return 当前日期的年号
	 */
	public int getYear()
	{
		return m_oJavaDate.get(Calendar.YEAR);
	}

	/**
	 * 设置日期
	 * 
	 * @param iNewDate
	 *            日期,该值有效范围是从 1 至某月最大日期.
	 * @return 总是返回true
	 */
	public boolean setDate(int iNewDate)
	{
		// The default Calendar is lenient, so it accepts out-of-range values and normalizes them
		// when fields are next read; setDate(32) in January moves into February.
		m_oJavaDate.set(Calendar.DAY_OF_MONTH, iNewDate);
		return true;
	}

	/**
	 * 设置公元年号
	 * 
	 * @param iNewYear
	 *            公元年
	 * @return 总是返回true
	 */
	public boolean setYear(int iNewYear)
	{
		m_oJavaDate.set(Calendar.YEAR, iNewYear);
		return true;
	}

	/**
	 * 设置月份
	 * 
	 * @param iNewMonth
	 *            月份,该值有效范围是(1~12)
	 * @return 总是返回true
	 */
	public boolean setMonth(int iNewMonth)
	{
		// The 1-based argument is shifted to Calendar's 0-based month, and 13 rolls into January
		// of the next year through the same lenient normalization.
		m_oJavaDate.set(Calendar.MONTH, iNewMonth - 1);
		return true;
	}

	/**
	 * 设置小时
	 * 
	 * @param iNewHour
	 *            小时,该值有效范围是(0~23)
	 * @return 总是返回true
	 */
	public boolean setHour(int iNewHour)
	{
		m_oJavaDate.set(Calendar.HOUR_OF_DAY, iNewHour);
		return true;
	}

	/**
	 * 设置分钟
	 * 
	 * @param iNewMinute
	 *            分钟,该值有效范围是(0~59)
	 * @return 总是返回true
	 */
	public boolean setMinute(int iNewMinute)
	{
		m_oJavaDate.set(Calendar.MINUTE, iNewMinute);
		return true;
	}

	/**
	 * 设置秒
	 * 
	 * @param iNewSecond
	 *            秒,该值有效范围是(0~59)
	 * @return 总是返回true
	 */
	public boolean setSecond(int iNewSecond)
	{
		m_oJavaDate.set(Calendar.SECOND, iNewSecond);
		return true;
	}

	/**
	 * 获取中文格式日期时间
	 * 
	 * @return 形如"2006年11月14日3时4分5秒"的中文格式字符串
	 */
	public String toString()
	{
		// The result equals getFullDate followed directly by getFullTime, with no separator and no
		// zero padding.
		String strMonth = String.valueOf(getMonth());
		String strDate = String.valueOf(getDate());
		String strHour = String.valueOf(getHours());
		String strMinute = String.valueOf(getMinutes());
		String strSecond = String.valueOf(getSeconds());
		StringBuffer sb = new StringBuffer();
		sb.append(getYear()).append("年").append(strMonth).append("月").append(
				strDate).append("日").append(strHour).append("时").append(
				strMinute).append("分").append(strSecond).append("秒");
		return sb.toString();
	}
}

package com.calbedor.client;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Date and TRSUtils.split: the jobs that need no server.
 */
public class DateUtilsTest {

	@Test
	public void parsesTheTRSDateFormats() throws TRSException {
		Date _oDate = new Date("2006-1-11 15:11");
		assertEquals("2006.1.11 15:11:0", _oDate.getTRSFormat());
		assertEquals("2006年1月11日15时11分0秒", _oDate.toString());
		// A date alone means midnight; dots and dashes alike.
		assertEquals("2006.12.3 0:0:0", new Date("2006.12.03").getTRSFormat());
		assertEquals("2006.12.3 11:11:11", new Date("2006.12.3 11:11:11").getTRSFormat());
	}

	@Test
	public void computesWithDates() throws Exception {
		// one date string parsed at two moments is one time
		Date _oFirst = new Date("2004-3-1 8:30");
		Thread.sleep(3);
		Date _oLater = new Date("2004-3-1 8:30");
		assertFalse(_oFirst.before(_oLater) || _oFirst.after(_oLater));
		Date _oDate = new Date("2004-1-31");
		_oDate.addMonth(1);
		assertEquals("2004.2.29 0:0:0", _oDate.getTRSFormat());
		assertEquals(29, _oDate.getThisMonthDays());
		_oDate.addDay(1);
		assertEquals(3, _oDate.getMonth());
		assertTrue(new Date("2004-3-1 0:0:1").after(_oDate));
		_oDate.decMonth();
		assertEquals(2, _oDate.getMonth());
		assertEquals(28, new Date("1900-2-1").getThisMonthDays());
		assertEquals(29, new Date("2000-2-1").getThisMonthDays());
	}

	@Test
	public void refusesAMalformedDate() {
		String[] _saBad = { "2006-12", "2006-x-1", "2006-1-1 1:2:3:4", "2006-1-1 a:2" };
		for (int i = 0; i < _saBad.length; i++) {
			try {
				new Date(_saBad[i]);
				fail(_saBad[i]);
			} catch (TRSException e) {
				assertEquals("时间字符串格式不正确!", e.getMessage());
			}
		}
	}

	@Test
	public void splitsAndDropsEmptyPieces() {
		assertArrayEquals(new String[] { "a", "b" }, TRSUtils.split("a;;b;", ";"));
		assertArrayEquals(new String[] { "x", "y" }, TRSUtils.split("x\u0001\u0001y", "\u0001"));
		// Without a non-empty piece the input comes back whole.
		assertArrayEquals(new String[] { "abc" }, TRSUtils.split("abc", ";"));
		assertArrayEquals(new String[] { ";;" }, TRSUtils.split(";;", ";"));
		assertNull(TRSUtils.split(null, ";"));
		assertEquals("2", TRSUtils.getStrPropertValue(new String[] { "A=1", "b=2" }, "B"));
		assertEquals(0, TRSUtils.getIntPropertValue(new String[] { "A=" }, "A"));
	}
}

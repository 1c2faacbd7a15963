/*
 * Splits separator-delimited strings and reads NAME=value entries from the resulting arrays. The
 * two conversion methods pass their string straight to the native TRSJNIV61 client.
 * getIntPropertValue builds on getStrPropertValue by parsing the value it finds.
 */
package com.brarolin.trs;

import java.util.Vector;
import com.calbedor.client.TRSJNIV61;

public final class TRSUtils {

	/**
	 * Empty pieces are dropped, so "a;b;c;" yields [a, b, c] and "a;;b" yields [a, b]. When no
	 * piece survives, including when the separator never occurs, the result is a one-element array
	 * holding the whole input. A null input or null separator gives null.
	 */
	protected static String[] split(String strSrcValue, String strSeparator) {
		if (strSrcValue == null || strSeparator == null)
			return null;

		int iStart, iEnd = 0;
		String strRemain;

		Vector vTemp = new Vector();
		iStart = strSrcValue.indexOf(strSeparator);
		while (iStart != -1) {
			String strSplitValue = strSrcValue.substring(iEnd, iStart);
			if (strSplitValue.length() != 0)
				vTemp.add(strSplitValue);
			iEnd = iStart + strSeparator.length();
			iStart = strSrcValue.indexOf(strSeparator, iEnd);
		}

		// 追加最后一段
		if (iEnd != 0) {
			// iEnd is still 0 only when no separator was found, and that case falls to the
			// one-element array below.
			strRemain = strSrcValue.substring(iEnd);
			if (strRemain != null && strRemain.length() != 0)
				vTemp.add(strRemain);
		}

		if (vTemp.size() > 0) {
			String[] saWords = new String[vTemp.size()];
			vTemp.copyInto(saWords);
			vTemp.clear();
			return saWords;
		} else {
			String saWords[] = new String[1];
			saWords[0] = strSrcValue;
			return saWords;
		}
	}

	protected static int getIntPropertValue(String[] saPropertyList,
			String sPropertyName) {
		// A missing name and an empty value both give 0; a non-numeric value makes parseInt throw
		// NumberFormatException.
		String _sResult = getStrPropertValue(saPropertyList, sPropertyName);
		if (_sResult == null || _sResult.equals(""))
			return 0;
		return Integer.parseInt(_sResult);
	}

	// 得到对象属性中一个属性的值,如果传递的属性名sPropertyName在属性字符串中不存在则返回""
	protected static String getStrPropertValue(String[] saPropertyList,
			String sPropertyName) {
		if (saPropertyList == null || sPropertyName == null)
			return "";

		for (int i = 0; i < saPropertyList.length; i++) {
			String _strName = "", _strValue = "";
			// Splitting at the first '=' lets a value contain '='. The first entry whose name
			// matches, ignoring case, wins.
			int _iEnd = saPropertyList[i].indexOf("=");
			if (_iEnd != -1) {
				_strName = saPropertyList[i].substring(0, _iEnd);
				_strValue = saPropertyList[i].substring(_iEnd + 1);
			}

			if (_strName.equalsIgnoreCase(sPropertyName))
				return _strValue;
		}
		return "";
	}

	public static String simplifiedToTraditional(String strGB) {
		return TRSJNIV61.TRS_Utils_SimplifiedToTraditional(strGB);
	}

	public static String traditionalToSimplified(String strBig) {
		return TRSJNIV61.TRS_Utils_TraditionalToSimplified(strBig);
	}

	public static void main(String[] args) throws Exception{
		
		// Prints 4 and then a to d; the second case prints 3 because the empty tail after the last
		// ';' is dropped.
		String[] temp1 = TRSUtils.split("a;b;c;d", ";");
		System.out.println(temp1.length);
		for(int i= 0;i<temp1.length;i++){
			System.out.println(temp1[i]);
		}
		
		System.out.println("---");
		String[] temp2 = TRSUtils.split("a;b;c;", ";");
		System.out.println(temp2.length);
		for(int i= 0;i<temp2.length;i++){
			System.out.println(temp2[i]);
		}
	}
}

/*
 * Helpers for the property strings the package exchanges with the native layer. split cuts a
 * string on a separator. getStrPropertValue and getIntPropertValue find a "NAME=value" piece by a
 * key that ignores case. Conversion wrappers call the native library directly, and main prints two
 * sample splits.
 */
package com.calbedor.client;

import java.util.Vector;

public final class TRSUtils {
    // 按分隔符切分字符串（区分大小写），忽略空项；不含分隔符时返回原串
    protected static String[] split(String strSrcValue, String strSeparator) {
        // A null input or separator gives null; TRSObject.setProperties turns that into an
        // exception.
        if (strSrcValue == null || strSeparator == null)
            return null;
        int _iStart = 0, _iEnd = 0;
        String _strSplitValue;
        Vector _vTemp = new Vector();

        while ((_iStart = strSrcValue.indexOf(strSeparator, _iEnd)) != -1) {
            _strSplitValue = strSrcValue.substring(_iEnd, _iStart);
            if (_strSplitValue.length() != 0) {
                _vTemp.add(_strSplitValue);
            }
            // Skips the whole separator, so separators of several characters work. _iEnd stays 0
            // only if no separator was found.
            _iEnd = _iStart + strSeparator.length();
        }
        // 最后一个分隔符之后的部分
        if (_iEnd != 0) {
            String _strRemain = strSrcValue.substring(_iEnd);
            if (_strRemain != null && _strRemain.length() != 0)
                _vTemp.add(_strRemain);
        }

        // With "a;b;c;", the trailing empty piece is dropped, giving three items. With ";;", every
        // piece is empty, so the else branch returns ";;" itself.
        if (_vTemp.size() > 0) {
            String[] _saWords = new String[_vTemp.size()];
            _vTemp.copyInto(_saWords);
            _vTemp.clear();
            return _saWords;
        } else {
            // 没有分隔符的情况，则直接拷贝串
            String[] _saSingle = new String[1];
            _saSingle[0] = strSrcValue;
            return _saSingle;
        }

    }

    /*
     * 从属性串中获取int型变量 int型可为负值
     */
    protected static int getIntPropertValue(String[] saPropertyList, String sPropertyName) {
        String _sResult = getStrPropertValue(saPropertyList, sPropertyName);
        if (_sResult != null && !_sResult.equals("")) {
            // A value like "12a" throws NumberFormatException. A missing key or empty value gives
            // 0, and "-5" gives -5.
            return Integer.parseInt(_sResult);
        }
        return 0;
    }

    protected static String getStrPropertValue(String[] saPropertyList, String sPropertyName) {
        if (saPropertyList == null || sPropertyName == null)
            return "";
        for (int i = 0; i < saPropertyList.length; i++) {
            String _strName = "", _strValue = "";
            // The string is cut at the first '=', so "A=b=c" yields the value "b=c". The first
            // matching entry wins.
            int _iEnd = saPropertyList[i].indexOf("=");
            if (_iEnd != -1) {
                _strName = saPropertyList[i].substring(0, _iEnd);
                _strValue = saPropertyList[i].substring(_iEnd + 1);
            }
            if (_strName.equalsIgnoreCase(sPropertyName)) {
                return _strValue;
            }
        }
        // A missing key returns the same result as an empty value, so callers cannot tell the two
        // apart.
        return "";
    }

    public static String simplifiedToTraditional(String strGB) {
        return TRSJNIV61.TRS_Utils_SimplifiedToTraditional(strGB);
    }

    public static String traditionalToSimplified(String strBig) {
        return TRSJNIV61.TRS_Utils_TraditionalToSimplified(strBig);
    }

    public static void main(String[] args) throws Exception {
        // Prints 4, then a, b, c and d.
        String[] temp1 = split("a;b;c;d", ";");
        System.out.println(temp1.length);
        for (int i = 0; i < temp1.length; i++) {
            System.out.println(temp1[i]);
        }
        System.out.println("---");
        String[] temp2 = split("a;b;c;", ";");
        System.out.println(temp2.length);
        for (int i = 0; i < temp2.length; i++) {
            System.out.println(temp2[i]);
        }

    }

}

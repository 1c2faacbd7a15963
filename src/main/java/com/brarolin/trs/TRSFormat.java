/*
 * Wraps a data format that the server describes in a property string, read under five names from
 * NAME to COMPRESS; the class is final and has one protected constructor.
 */
package com.brarolin.trs;

import com.calbedor.client.TRSException;

/**
 * 数据格式对象类, 由TRSConnection.getFormats按服务器返回的属性串构造
 */
public final class TRSFormat extends TRSObject
{
    /**
     * 数据格式的属性名称
     */
    private static final String[] m_saFormatPropertyNames = new String[] {
            "NAME", "COMMENT", "CLASS", "SUFFIX", "COMPRESS"};

    protected TRSFormat(String strPropertyValue, TRSConnection conn) throws TRSException
    {
        // CLASS becomes the owner.
        super(conn, TRSConstant.TCE_FORMAT, m_saFormatPropertyNames, strPropertyValue);
        // A null connection is reported before a null string.
        if (conn == null)
            throw new TRSException("必须给出有效的连接!");
        if (strPropertyValue == null)
            throw new TRSException("必须给出有效的属性字符串!");
    }
}

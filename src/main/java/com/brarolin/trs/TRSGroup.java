/*
 * Wraps a user group that the server describes in a property string, read under four names from
 * NAME to UPDATEDATE; it is final with a protected constructor.
 */
package com.brarolin.trs;

import com.calbedor.client.TRSException;

/**
 * 用户组对象类, 由TRSConnection.getGroups按服务器返回的属性串构造
 */
public final class TRSGroup extends TRSObject
{
    /**
     * 用户组的属性名称
     */
    private static final String[] m_saGroupPropertyNames = new String[] { "NAME",
            "COMMENT", "CREATEDATE", "UPDATEDATE" };

    protected TRSGroup(String strPropertyValue, TRSConnection conn) throws TRSException
    {
        // Unlike the database and format lists, this list holds no OWNER or CLASS name.
        super(conn, TRSConstant.TCE_GROUP, m_saGroupPropertyNames, strPropertyValue);
        if (conn == null)
            throw new TRSException("必须给出有效的连接!");
        if (strPropertyValue == null)
            throw new TRSException("必须给出有效的属性字符串!");
    }
}

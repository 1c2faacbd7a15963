/*
 * Wraps a database that the server describes in a property string, read under the seven names from
 * NAME to COLUMNNUM; the class is final and its one constructor is protected.
 */
package com.brarolin.trs;

import com.calbedor.client.TRSException;

/**
 * 数据库对象类, 由TRSConnection.getDataBases按服务器返回的属性串构造
 */
public final class TRSDataBase extends TRSObject
{
    /**
     * 数据库的属性名称
     */
    private static final String[] m_saBasePropertyNames = new String[] {
            "NAME", // 数据库名称
            "COMMENT", // 描述
            "CREATEDATE", // 创建时间
            "UPDATEDATE", // 更新时间
            "OWNER", // 所有者名称
            "TYPE", // 数据库类型
            "COLUMNNUM" // 字段数
    };

    protected TRSDataBase(String strPropertyValue, TRSConnection conn) throws TRSException
    {
        // OWNER becomes the owner.
        super(conn, TRSConstant.TCE_DATABASE, m_saBasePropertyNames, strPropertyValue);
        // These checks run only after the superclass constructor has been handed both values, as
        // Java requires.
        if (conn == null)
            throw new TRSException("必须给出有效的连接!");
        if (strPropertyValue == null)
            throw new TRSException("必须给出有效的属性字符串!");
    }
}

package com.brarolin.trs;

import com.calbedor.client.TRSException;
import com.calbedor.client.TRSJNIV61;

/**
 * 用户对象类
 */
public final class TRSUser  extends TRSObject
{
    /**
     *用于用户对象的属性名称
     */
    private final static String[] m_saUserPropertyNames =
    new String[]  {
                      // 名称, 字符类型数据项
                      "NAME",
                      // 注释, 字符类型数据项
                      "COMMENT",
                      // 建立时间,日期和时间类型数据项
                      "CREATEDATE",
                      // 更新时间,日期和时间类型数据项
                      "UPDATEDATE",
                      // 所属用户组, 字符类型数据项
                      "GROUP",
    
                      // 类型代码
                      // 数值类型数据项
                      "TYPE",
                      // 最大历史步骤数 数值类型数据项
                      "MAXHISTSTEPS",
                      // 最大下载文档数 数值类型数据项
                      "MAXDOWNLOAD",
                      // 密级代码 数值类型数据项
                      "SECURITYCODE",
                      // 专有分词词典的名字 字符类型数据项
                      "SEGMENTDICTEX",
                      // 专有排除词词典的名字 字符类型数据项
                      "STOPDICEX",
                      // 专有稀疏词词典的名字 字符类型数据项
                      "SPARSEDIC", 
                      // 登录排他设置
                      // 数值类型数据项
                      "LOGINEXCL",
                      // 用户口令，在create和changePassword中设置
                      "PASSWORD"
                  };
    
    protected TRSUser(String strPropertyValue, TRSConnection conn) throws TRSException
    {
        // The superclass parses the property string, taking NAME, COMMENT and GROUP, with GROUP as
        // the owner.
        super(conn, TRSConstant.TCE_USER, m_saUserPropertyNames, strPropertyValue);
        // The parent constructor stores a null connection without complaint, so it is rejected
        // here.
        if (conn == null)
            throw new TRSException("必须给出有效的连接!");
        if (strPropertyValue == null)
            throw new TRSException("必须给出有效的属性字符串!");
    }
    
    /**
     * 构造器
     * @param conn      连接对象
     * @param strName   用户名称
     */
    public TRSUser(TRSConnection conn,String strName) throws TRSException
    {
        // For users the parent splits a dotted name, so "grp.alice" gives owner grp and name
        // alice; a null or empty name is rejected there.
        super(conn, TRSConstant.TCE_USER, strName, m_saUserPropertyNames);
        if (conn == null)
            throw new TRSException("必须给出有效的连接!");
        if (strName == null)
            throw new TRSException("必须给出有效的对象名称!");
    }


    /**
     * 更改用户口令
     * @param strNewPassWord 新口令
     */
    public boolean changePassword(String strNewPassWord) throws TRSException
    {
        if (strNewPassWord == null)
            return false;
        // Clears earlier staged changes so the alter string carries only NAME, OWNER and the new
        // PASSWORD.
        super.cancelAlter();
        super.setProperty("PASSWORD",strNewPassWord);
        String _strUserProperties = super.getUpdateProperties();
        int _ret = TRSJNIV61.TRS_Admin_AlterUser(super.getHandle(), _strUserProperties);
        if (_ret < 0)
            throw super.newTRSException();
        else
            return true;
    }
    
    /**
     * 建立用户
     * @param strPassWord 用户口令
     */
    public boolean create(String strPassWord) throws TRSException
    {
        // Earlier staged changes are not cleared here, so any properties set before create are
        // sent with the password.
        super.setProperty("PASSWORD",strPassWord);
        String _strUserProperties = super.getUpdateProperties();
        int _ret = TRSJNIV61.TRS_Admin_CreateUser(super.getHandle(), _strUserProperties);
        if (_ret < 0)
            throw super.newTRSException();
        // Staged values stay set after copying, so they are sent again by a later updateAlter.
        super.updateProperties();
        return true;
    }

    /**
     * 修改用户
     */
    public boolean updateAlter() throws TRSException
    {
        // Sends every property still staged, including a PASSWORD left from create or
        // changePassword.
        String _strUserProperties = super.getUpdateProperties();
        int _ret = TRSJNIV61.TRS_Admin_AlterUser(super.getHandle(), _strUserProperties);
        if (_ret < 0)
            throw super.newTRSException();
        super.updateProperties();
        return true;
    }  
}

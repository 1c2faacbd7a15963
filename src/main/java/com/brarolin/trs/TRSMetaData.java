package com.brarolin.trs;

import com.calbedor.client.TRSException;
import com.calbedor.client.TRSJNIV61;

/**
 * TRSMetaData数据访问对象,用于获取元数据
 */
public final class TRSMetaData
{
    /**
     * 连接对象
     */
    private TRSConnection m_conn = null;
    
    /**
     * 构造器
     * @param conn    TRS的连接对象
     */
    public TRSMetaData(TRSConnection conn) throws TRSException
    {
        // Rejecting null here means every delegate below can call m_conn without its own null
        // check.
        if (conn == null)
            throw new TRSException("必须给出有效的连接!");
        
        m_conn = conn;
    }
    
    /**
     * 取得BeanJNI的版本ID
     * @return 版本ID
     */
    public int getBeanJNIid()
    {
        // This is a static native call, so the result does not depend on the connection passed in.
        return TRSJNIV61.getBeanVersion();
    }
    
    /**
     * 获取数据库列表
     * @param strNames    要获取的数据库名，可以使用逗号来分隔多个名字
     * @return 数据库对象数组
     */
    public TRSDataBase[] getDataBases(String strNames) throws TRSException
    {
        // Right code 0 is the default for this overload.
        return getDataBases(strNames, 0);
    }
    
    /**
     * 获取数据库列表
     * @param strNames    要获取的数据库名，可以使用逗号来分隔多个名字
     * @param iRightCode  要获取的权限代码
     * @return 数据库对象数组
     */
    public TRSDataBase[] getDataBases(String strNames, int iRightCode) throws TRSException
    {
        // Every list method forwards the comma-separated names unchanged to the connection, and
        // errors surface from there.
        return m_conn.getDataBases(strNames, iRightCode);
    }
    
    /** 
     * 获取格式列表
     * @param strNames   要获取的格式名，可以使用逗号来分隔多个名字
     * @return 格式对象数组
     */
    public TRSFormat[] getFormats(String strNames) throws TRSException
    {
        return m_conn.getFormats(strNames);
    }
    
    /** 
     * 获取用户组列表
     * @param strNames   要获取的用户组名，可以使用逗号来分隔多个名字
     * @return 用户组对象数组
     */
    public TRSGroup[] getGroups(String strNames) throws TRSException
    {
        return m_conn.getGroups(strNames);
    }
    
    /** 
     * 获取用户列表
     * @param strNames   要获取的用户名，可以使用逗号来分隔多个名字
     * @param iUserType  要获取的用户的类型代码
     * @return 用户对象数组
     */
    public TRSUser[] getUsers(String strNames, int iUserType) throws TRSException
    {
        return m_conn.getUsers(strNames, iUserType);
    }
    
    /** 
     * 获取视图列表
     * @param strNames   要获取的视图名，可以使用逗号来分隔多个名字
     * @return 视图对象数组
     */
    public TRSView[] getViews(String strNames) throws TRSException
    {
        // Right code 0 is the default, the same as in getDataBases(String).
        return getViews(strNames, 0);
    }
    
    /** 
     * 获取视图列表
     * @param strNames    要获取的视图名，可以使用逗号来分隔多个名字
     * @param iRightCode  要获取的权限代码
     * @return 视图对象数组
     */
    public TRSView[] getViews(String strNames, int iRightCode) throws TRSException
    {
        return m_conn.getViews(strNames, iRightCode);
    }
    
    /**
     * 从备份文件恢复数据库
     * @param strDatabases 要恢复的数据库列表（用逗号隔开）
     * @param strDevice    恢复要使用的设备，用逗号间隔
     * @param strDirectory 恢复时使用的文件目录，用逗号间隔
     * @return 恢复操作的返回值
     */
    public int recoverDatabases(String strDatabases, String strDevice, String strDirectory) throws TRSException
    {
        return m_conn.recoverDatabases(strDatabases, strDevice, strDirectory);
    }
    
    /**
     * 取得TRS全版版本
     * @return TRS全版版本号
     */
    public String getFullVersion() throws TRSException
    {
        // The key "Full" selects which version string the connection returns; getBeanVersion
        // passes "Bean" instead.
        return m_conn.getVersion("Full");
    }
    
    /**
     * 取得BEAN版本号
     * @return BEAN版本号
     */
    public String getBeanVersion() throws TRSException
    {
        return m_conn.getVersion("Bean");
    }
}

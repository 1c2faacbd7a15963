/*
 * Thin facade over a TRSConnection: each lookup, restore and version call forwards to the stored
 * connection, and the getDataBases and getViews overloads without a right code pass 0. Only
 * getBeanJNIid answers locally, from the Java constant in TRSJNIV61.
 */
package com.calbedor.client;

/**<pre>
 *  Description: 元数据类.
 *
 *</pre>
 */

public final class TRSMetaData {
  // 与外连接交流用. 
  private TRSConnection m_conn = null;

  /**
   * <pre>
   * 构造函数--
   *
   * @throws TRS Exception: <pre>&lt;/pre>
   *</pre>
   */

  public TRSMetaData(TRSConnection conn) throws TRSException {
      // Rejecting null here lets every later forward use m_conn without a null check.
      if ( conn == null ) {
          throw new TRSException("必须给出有效的连接!");
      }
      m_conn = conn;
  }

  /**
   * Reads the Java-side constant rather than the native library, so it still returns when loading
   * failed.
   */
  public int getBeanJNIid() {
      return TRSJNIV61.getBeanVersion();
  }


  /**
   * Right code 0 is passed on as given, and getViews uses the same default.
   */
  public TRSDataBase[] getDataBases(String strNames) throws TRSException {
    return getDataBases(strNames, 0);
  }

  public TRSDataBase[] getDataBases(String strNames, int iRightCode) throws TRSException   {
    return m_conn.getDataBases(strNames, iRightCode);
  }

  public TRSFormat[] getFormats(String strNames) throws TRSException {
    return m_conn.getFormats(strNames);
  }

  public TRSGroup[] getGroups(String strNames) throws TRSException {
    return m_conn.getGroups(strNames);
  }

  public TRSUser[] getUsers(String strNames, int iUserType) throws TRSException {
    return m_conn.getUsers(strNames, iUserType);
  }

  public TRSView[] getViews(String strNames) throws TRSException {
    return getViews(strNames, 0);
  }
  public TRSView[] getViews(String strNames, int iRightCode) throws TRSException {
    return m_conn.getViews(strNames, iRightCode);
  }

  /**<pre>
   * 数据库操作-- 从给定的备份文件恢复数据库，将服务器上的指定备份文件恢复到系统中。
   *
   * @param   <code>strDatabases</code>  将要恢复的数据库名列表。<pre>
   * @param   <code>strBackups</code>  备份所在的设备。 <pre>
   * @param   <code>strTargets</code>  目录。 <pre>
   * @return  <code>整形结果代码</code> <pre>
   *</pre>
   */
  public int recoverDatabases(String strDatabases, String strBackups,
                              String strTargets) throws TRSException   {
      return m_conn.recoverDatabases(strDatabases, strBackups, strTargets);        
  }

  public String getFullVersion ( ) throws TRSException {
    // The connection chooses what to report from this string: "Full" here and "Bean" in
    // getBeanVersion.
    return m_conn.getVersion( "Full" );
  }

  public String getBeanVersion () throws TRSException {
    return m_conn.getVersion( "Bean" );
  }


}

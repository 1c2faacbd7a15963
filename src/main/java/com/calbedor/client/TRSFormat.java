/*
 * Represents one format configuration on a connection, keeping the properties NAME, COMMENT,
 * CLASS, SUFFIX and COMPRESS through TRSObject. The protected constructor builds an object from a
 * property string, and the public one builds it by name. create and updateAlter both send the
 * pending property string to the native layer with this object's handle, and then commit it
 * locally.
 */
package com.calbedor.client;

/**
 * <pre>
 *  Description: 用于表示某一格式配置信息.
 *</pre>
 */

public final class TRSFormat extends TRSObject {

  /**一些局部常量定义
  */

  private static final String[] m_saFormatPropertyNames = new String[] {
      "NAME", "COMMENT", "CLASS", "SUFFIX", "COMPRESS"};

  /**<pre>
   * 构造函数-- 根据特定的属性名，构造相应的格式类型
   * 这里属性内容部字串，根据特定的名字获得相应的值，如NAME，SUFFIX等。
   *
   * @param   <code>strPropertyValue</code>  格式名称以及其属性列表
   * @param   <code>conn</code>  所属连接
   * @throws TRS Exception: <pre>&lt;/pre>
   *</pre>
   */

  protected TRSFormat(String strPropertyValue, TRSConnection conn) throws TRSException {
    // Java requires super first, so conn and the property string reach TRSObject before these null
    // checks run.
    super(conn, 22, m_saFormatPropertyNames,
        strPropertyValue);
      if ( conn == null ) {
          throw new TRSException( "必须给出有效的连接!");
      } else if ( strPropertyValue == null )   {   
          throw new TRSException( "必须给出有效的属性字符串!");
      }
  }

  /**<pre>
   * 构造函数-- 构造数据库格式类
   *
   *
   * @param   <code>strName</code>  格式配置信息的类型名称。<pre>
   *
   * @throws TRS Exception: <pre>&lt;/pre>
   *</pre>
   */

  public TRSFormat(TRSConnection conn, String strName) throws TRSException {
    super(conn, 22, strName, m_saFormatPropertyNames);
      if ( conn == null ) {
          throw new TRSException("必须给出有效的连接!");
      } else if ( strName == null ) {
          throw new TRSException ("必须给出有效的对象名称!");
      }
  }

  /**<pre>
   * 用于新增加一个配置格式类型，外部使用。
   *</pre>
   */

  public boolean create() throws TRSException {
    String _strFormatProperties = super.getUpdateProperties();
    // A negative return counts as failure, and updateProperties is reached only when the native
    // call returned zero or more.
    int _ret = TRSJNIV61.TRS_Admin_CreateFormat(super.getHandle(), _strFormatProperties);
    if (_ret < 0) {
      throw super.newTRSException();
    }
    super.updateProperties();
    return true;
  }

  // 格式不支持删除
  public boolean delete() throws TRSException {
    // Returns false without any native call.
    return false;
  }   

  /**<pre>
   *Description: 外部使用的更新函数。.
   *</pre>
   */

  public boolean updateAlter() throws TRSException {
    String _strFormatProperties = super.getUpdateProperties();
    int _ret = TRSJNIV61.TRS_Admin_AlterFormat(super.getHandle(), _strFormatProperties);
    if (_ret < 0) {
      throw super.newTRSException();
    }
    super.updateProperties();
    return true;
  }

}

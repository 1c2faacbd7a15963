package com.calbedor.client;

/**
 *  Description: TRS字段类
 */
public final class TRSDataBaseColumn extends TRSObject {

  /**<pre>
   * 字段类型数值-- 对应TYPE
   * 64 			日期
   * 65 		数字
   * 66 			文本
   * 67 		短语
   * 68 		大文本
   * 69 				比特
   *</pre>
   */
  private static final String[] m_saBaseColPropertyNames = new String[] {
    "NAME", "COMMENT", "TYPE", "LENGTHLIMIT",
    "DISPLAYWIDTH", "DISPLAYHEIGHT", "PUBLIC", "ALIAS", "DISPLAYTITLE",
    "VALUEFORMAT", "DEFAULTVALUE", "VALUERANGE", "INDEXPATH", "INDEXATTR",
    "STEMLANGUAGE", "INDEXMIXMODE", "INDEXALLIDEO", "MULTIVALUE", "NOTINDEX",
    "UNIQUEVALUE", "VALUEMUST", "CACHEDATA", "RELEVANCE", "DUMMYLOGIC",
    "DUMMYFIRST"};

  /**
   * <pre>
   * 构造函数-- 根据特定的属性名，构造字段描述类
   * 这里属性内容部字串，根据特定的名字获得相应的值，如NAME，TYPE等。
   *
   * @param   <code>strPropertyValue</code>  字段名以及其属性列表
   * @throws TRS Exception: <pre>&lt;/pre>
   *</pre>
   */

  protected TRSDataBaseColumn(String strPropertyValue) throws TRSException {
    // Columns are built with no connection and the fixed type code 19. The property string is read
    // against m_saBaseColPropertyNames, so the order of that list matters.
    super(null, 19, m_saBaseColPropertyNames,
      strPropertyValue);
  }


  /**
   * <pre>
   * 构造函数-- 构造数据库字段描述类
   *
   * @param   <code>strDatabase</code>  字段所属数据库名。<pre>
   * @param   <code>strName</code>  字段名。<pre>
   *
   * @throws TRS Exception: <pre>&lt;/pre>
   *</pre>
   */

  public TRSDataBaseColumn(String strDatabase, String strName) throws
    TRSException {
    // strDatabase is not passed on. Only the name and the property name list reach the superclass.
    super(null, 19, strName, m_saBaseColPropertyNames);
  }
  // 字段不支持删除
  public boolean delete() throws TRSException {
    // Always false, with no server call. Callers must read false as "not supported", not as a
    // failed request.
    return false;
  }
  /**<pre>
   * 取字段类型数值-- 取不到时返回-1.
   *
   * @return  <code>Column descript integer value. </code><pre>
   *</pre>
   */
  public int getColType() {
     // Any TRSException while reading TYPE becomes -1, so a missing type and a read error look the
     // same to callers.
     try {
         return super.getIntProperty("TYPE");
     } catch ( TRSException e ) {
         return -1;
     }
  }

  /**<pre>
   * 取字段类型字符串-- 返回字段类型对应的名称，用于以友好的方式显示。
   *
   * @return  <code>Column descript string. </code><pre>
   *</pre>
   */

  public String getColTypeName() {
    String _strResult = null;
    // Only 64 to 69 have names. -1 and every other code give "UNKNOW", spelled exactly as callers
    // receive it.
    switch (this.getColType()) {
      case 64:
        _strResult = "DATE";
        break;
      case 65:
        _strResult = "NUMBER";
        break;
      case 66:
        _strResult = "CHAR";
        break;
      case 67:
        _strResult = "PHRASE";
        break;
      case 68:
        _strResult = "DOCUMENT";
        break;
      case 69:
        _strResult = "BIT";
        break;
      default:
        _strResult = "UNKNOW";
    }
    return _strResult;
  }

  // 字段不支持改名
  public boolean rename(String strNewName) throws TRSException {
    // Always false, with no server call. The name stays as it was.
    return false;
  }

}

package com.calbedor.client;

/**
 *  Description: 数据表属性
 */

public final class TRSDataProperty {
  /*
   * 数据表属性结构
   */
  public String strDataPath; //数据表路径
  public int TotalSize; //总尺寸
  public int DataSize; //数据尺寸
  public int IndexSize; //索引尺寸
  public int TotalMinus; //总尺寸-1
  public int DataMinus; //数据尺寸-1
  public int IndexMinus; //索引尺寸-1
  public int ColumnNum; //字段数目

  /**</pre>
   * 构造函数-- 只是构造出一个基本的框架，需要对其中的各个成员进行赋值后才能使用。 
   * 这时返回的基本框架，相关的成员被缺省的值填充，数字类是0，文本或字符类是null.<pre>
   *</pre>
   */
  public TRSDataProperty() {
    // All fields are public and never checked. Until the caller fills them in, the path is null
    // and every size and count is 0.
    strDataPath = null;
    TotalSize = 0;
    DataSize = 0;
    IndexSize = 0;
    TotalMinus = 0;
    DataMinus = 0;
    IndexMinus = 0;
    ColumnNum = 0;
  }

}

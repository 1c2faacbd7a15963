package com.calbedor.client;

/**
 *  Description: 基本TRS操作异常类
 */

public final class TRSException extends Exception {

  /**
   * Stays 0 unless the two-argument constructor sets it, so 0 means no error code was given.
   */
  private int m_iErrorNo = 0 ;
  private static final long serialVersionUID = 1L;

  /** 构造函数.
   *@return 返回无错误信息的自定义异常类
   */
  public TRSException() {
    super();
  }

  /* 构造函数.
   *<pre>
   *
   * @param strErrorMsg   错误信息字串. </code><pre>
   */
  public TRSException(String strErrorMsg) {
    super(strErrorMsg);
  }

  /** 构造函数.
   *<pre>
   *这里构造函数，传入相关的错误值iErrorCode和错误信息strErrorMsg。
   *</pre>
   *
   *@param iErrorCode TRS内部操作 异常编号.
   *@param strErrorMsg  TRS内部操作 错误字串.<pre>
   */
  public TRSException(int iErrorCode, String strErrorMsg) {
    super(strErrorMsg);
    this.m_iErrorNo = iErrorCode;

  }

  /**
   *TRS内部操作 异常编号 
   *@return TRS内部操作 异常编号，未给出时为0
   */
  public int  getErrorCode(){
      return this.m_iErrorNo ;
  }

  /**</pre>
   *错误原因<p>
   *
   *<code>glTRSError.getErrorString();</code>
   *</pre>
   *@return 错误原因 
   */
  public String getErrorString(){
      // Returns the same text as getMessage(). It is null for an instance built with the
      // no-argument constructor.
      return this.getMessage ();
  }
//----------------------------------------------------------------------------
}

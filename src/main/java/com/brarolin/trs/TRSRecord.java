/*
 * Holds the fields of one record as public values with defaults and no behaviour: ID, section,
 * table and base-table names with owners, column count, decryption and deletion flags.
 */
package com.brarolin.trs;

/**
 * 记录
 */

public final class TRSRecord
{

    /**
     * 记录的ID
     */
    public long lRecordID = 0;
    /**
     * 记录所在的表的段号
     */
    public int iSection = -1;  // int32
    /**
     * 表的名称
     */
    public String strName = null;
    /**
     * 表的属主
     */
    public String strOwner = null;
    /**
     * 表的基表的名称
     */
    public String strBaseName = null;
    /**
     * 表的基表的属主
     */
    public String strBaseOwner = null;
    /**
     * 字段的数量
     */
    public int iColumnNum = 0;
    /**
     * 是否未对字段的内容进行解密
     */
    public boolean bCryptDenied = false;
    /**
     * 记录是否已经删除
     */
    public boolean bDeleted = false;
    /**
     * Relevance score, 0 until set.
     */
    public double lfRelevance = 0;   // 相关度
}

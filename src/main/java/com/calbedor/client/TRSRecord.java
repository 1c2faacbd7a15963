/*
 * Plain holder of public fields for one record: its id, section (-1 when unset), name and owner
 * strings, base name and owner, column count, two flags and a relevance score.
 */
package com.calbedor.client;

/**
 * 数据库记录类，包含字段信息 lRecordID Rec ID strName 数据库名称 strOwner 数据库所归属的用户
 */
public final class TRSRecord {
    public long lRecordID = 0;
    public int iSection = -1;
    public String strName = null;
    public String strOwner = null;
    public String strBaseName = null;
    public String strBaseOwner = null;
    public int iColumnNum = 0;
    public boolean bCryptDenied = false;
    public boolean bDeleted = false;
    public double lfRelevance = 0;
}

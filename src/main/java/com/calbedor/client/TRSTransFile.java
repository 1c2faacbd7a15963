package com.calbedor.client;

import java.io.File;

/**
 * 此类用于将数据批量写入数据库中。
 */
public class TRSTransFile {
    private TRSConnection m_con;

    /**
     * 创建文本临时文件对象，准备写入
     *
     * @param con
     *            数据库连接对象
     * @param sFileName
     *            文件名
     * @throws TRSException
     *             创建对象失败
     */
    public TRSTransFile(TRSConnection con, String sFileName) throws TRSException {

        // A null connection or a zero handle aborts construction, so every later method can use
        // m_con without a null check.
        m_con = con;
        if (con == null || con.getHandle() == 0) {
            throw new TRSException("连接无效");
        }
        // Opening succeeds only on a positive result; 0 counts as failure here, while the write
        // and flush calls fail only below 0.
        int _iRet = TRSJNIV61.TRS_OpenTransFile(m_con.getHandle(), sFileName, false);
        if (_iRet <= 0) {
            throw m_con.newTRSException();
        }

    }

    /**
     * 写文档入库
     *
     * @param iSecurityCode
     *            安全级别
     * @param sUserGroup
     *            用户组
     * @param sPassword
     *            用户口令
     * @return int 底层接口的返回值
     * @throws TRSException
     *             写入失败
     */
    public int WriteRecord(int iSecurityCode, String sUserGroup, String sPassword) throws TRSException {

        // Negative means failure; any other value is passed back to the caller unchanged.
        int _iRet = TRSJNIV61.TRS_WriteTransRecord(m_con.getHandle(), iSecurityCode, sUserGroup, sPassword);
        if (_iRet < 0) {
            throw m_con.newTRSException();
        }
        return _iRet;

    }

    /**
     * 写入一个字段，内容用字符串传入
     *
     * @param strColName
     *            字段名称
     * @param strValue
     *            字段内容
     * @param strFormat
     *            格式
     * @param strStorage
     *            存储
     * @return int 底层接口的返回值
     * @throws TRSException
     *             写入字段失败
     */
    public int WriteColumn(String strColName, String strValue, String strFormat, String strStorage)
            throws TRSException {

        // The value goes in the string slot with no bytes, length 0 and flag false; the byte and
        // file overloads fill the other slots instead.
        int _iRet = TRSJNIV61.TRS_WriteTransColumn(m_con.getHandle(), strColName, strValue, null, 0, strFormat,
                strStorage, false);
        if (_iRet < 0) {
            throw m_con.newTRSException();
        }
        return _iRet;

    }

    /**
     * 写入一个字段，内容用字节数组传入
     *
     * @param strColName
     *            字段名称
     * @param bValue
     *            字段内容
     * @param iLen
     *            字段长度
     * @param strFormat
     *            格式
     * @param strStorage
     *            存储
     * @return int 底层接口的返回值
     * @throws TRSException
     *             写入字段失败
     */
    public int WriteColumn(String strColName, byte[] bValue, int iLen, String strFormat, String strStorage)
            throws TRSException {

        // iLen is passed as given and is not checked against bValue.length.
        int _iRet = TRSJNIV61.TRS_WriteTransColumn(m_con.getHandle(), strColName, null, bValue, iLen, strFormat,
                strStorage, false);
        if (_iRet < 0) {
            throw m_con.newTRSException();
        }
        return _iRet;

    }

    /**
     * 写入一个字段，内容用文件传入
     *
     * @param strColName
     *            字段名称
     * @param fFile
     *            字段内容
     * @param strFormat
     *            格式
     * @param strStorage
     *            存储
     * @return int 底层接口的返回值
     * @throws TRSException
     *             写入字段失败
     */
    public int WriteColumn(String strColName, File fFile, String strFormat, String strStorage)
            throws TRSException {

        // Checking here means the native call receives only an existing, readable regular file.
        if (fFile == null) {
            throw new TRSException("参数为空");
        }
        if (!fFile.isFile() || !fFile.canRead()) {
            throw new TRSException("无法读取文件" + fFile.getAbsolutePath());
        }
        // The absolute path goes in the string slot with the final flag true, unlike the other two
        // overloads.
        int _iRet = TRSJNIV61.TRS_WriteTransColumn(m_con.getHandle(), strColName, fFile.getAbsolutePath(), null, 0,
                strFormat, strStorage, true);
        if (_iRet < 0) {
            throw m_con.newTRSException();
        }
        return _iRet;

    }

    /**
     * 同步数据到物理文件。
     *
     * @throws TRSException
     */
    public void flush() throws TRSException {
        int _iRet = TRSJNIV61.TRS_FlushTransFile(m_con.getHandle());
        if (_iRet < 0) {
            throw m_con.newTRSException();
        }
    }

    /**
     * Every exception from closing is swallowed and nothing is returned, so a failed close cannot
     * be seen by the caller.
     */
    public void close() {
        try {
            TRSJNIV61.TRS_CloseTransFile(m_con.getHandle());
        } catch (Exception e) {
            // do nothing
        }
    }
}

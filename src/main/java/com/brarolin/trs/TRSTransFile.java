package com.brarolin.trs;

import java.io.File;
import com.calbedor.client.TRSException;
import com.calbedor.client.TRSJNIV61;

/**
 * 更新数据包对象
 */
public class TRSTransFile
{
    private TRSConnection m_con;

    /**
     * 构造器
     * @param con 连接
     * @param sFileName 数据包文件名
     */
    public TRSTransFile(TRSConnection con, String sFileName) throws TRSException
    {
        m_con = con;

        // The null test short-circuits before getHandle(), and a zero handle is also treated as no
        // connection.
        if (con == null || con.getHandle() == 0)
            throw new TRSException("连接无效");

        // No per-file handle is kept. This call and every later one pass only the connection
        // handle.
        int _iRet = TRSJNIV61.TRS_OpenTransFile(m_con.getHandle(), sFileName, false);
        // Only a positive result counts as a successful open.
        if (_iRet <= 0)
        {
            throw m_con.newTRSException();
        }
    }
    
    /**
     * 产生一条记录
     * @param iSecurityCode 记录的密级
     * @param sUserGroup    记录所属的用户组
     * @param sPassword     生成此数据包时使用的密码
     * @return 底层调用的返回值，小于0表示失败
     */
    public int WriteRecord(int iSecurityCode, String sUserGroup, String sPassword)
        throws TRSException
    {
        int _iRet = TRSJNIV61.TRS_WriteTransRecord(m_con.getHandle(), iSecurityCode, sUserGroup, sPassword);
        // Only a negative result is a failure; zero and positive values go back to the caller.
        if (_iRet < 0)
        {
            throw m_con.newTRSException();
        }

        return _iRet;
    }

    /**
     * 在更新数据包中写入一个新纪录的指定字段的字符串
     * @param strColName  字段名
     * @param strValue    值
     * @param strFormat   格式
     * @param strStorage  存储信息
     * @return 底层调用的返回值，小于0表示失败
     */
    public int  WriteColumn(String strColName, String strValue, String strFormat, String strStorage)
        throws TRSException
    {
        // The string form sends the value in the text slot, with null bytes, length 0 and the
        // final flag false.
        int _iRet = TRSJNIV61.TRS_WriteTransColumn(m_con.getHandle(), strColName, strValue, null, 0, strFormat, strStorage, false);
        if (_iRet < 0)
        {
            throw m_con.newTRSException();
        }
        return _iRet;
    }

    /**
     * 在更新数据包中写入一个新纪录的指定字段的二进制
     * @param strColName  字段名
     * @param bValue      值
     * @param iLen        长度
     * @param strFormat   格式
     * @param strStorage  存储信息
     * @return 底层调用的返回值，小于0表示失败
     */
    public int  WriteColumn( String strColName, byte[] bValue, int iLen, String strFormat, String strStorage)
        throws TRSException
    {
        // The binary form sends null text and passes iLen along with the array.
        int _iRet = TRSJNIV61.TRS_WriteTransColumn(m_con.getHandle(), strColName, null, bValue, iLen, strFormat, strStorage, false);
        if (_iRet < 0)
        {
            throw m_con.newTRSException();
        }
        return _iRet;
    }

    /**
     * 在更新数据包中写入一个新纪录的指定字段的文件
     * @param strColName  字段名
     * @param fFile       要写入的文件
     * @param strFormat   格式
     * @param strStorage  存储信息
     * @return 底层调用的返回值，小于0表示失败
     */
    public int WriteColumn( String strColName, File fFile, String strFormat, String strStorage)
        throws TRSException
    {
    	// Checking the file here gives a message with its absolute path, instead of relying on
    	// whatever the native side reports.
    	if (fFile == null)
    		throw new TRSException("参数为空");
    	if (!fFile.isFile() || !fFile.canRead())
    		throw new TRSException("无法读取文件" + fFile.getAbsolutePath());
    		
        // The file's absolute path goes in the text slot, and the final flag is true.
        int _iRet = TRSJNIV61.TRS_WriteTransColumn(m_con.getHandle(), strColName, fFile.getAbsolutePath(), null, 0, strFormat, strStorage, true);
        if (_iRet < 0)
        {
            throw m_con.newTRSException();
        }
        return _iRet;
    }

    /**
     * 刷新更新数据包文件
     */
    public void flush() throws TRSException
    {
        int _iRet = TRSJNIV61.TRS_FlushTransFile(m_con.getHandle());
        if (_iRet < 0)
        {
            throw m_con.newTRSException();
        }
    }

    /**
     * 关闭更新数据包文件
     */
    public void close()
    {
        // Any exception from closing is ignored, so close() can be called from cleanup code
        // without throwing.
        try
        {
            TRSJNIV61.TRS_CloseTransFile(m_con.getHandle());
        }
        catch (Exception e)
        {
        	// 释放过程出错，忽略异常
        }
    }
}

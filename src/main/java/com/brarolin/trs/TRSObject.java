package com.brarolin.trs;

import com.calbedor.client.TRSException;
import com.calbedor.client.TRSJNIV61;

/**
 * 管理对象类
 */
public class TRSObject
{   
    /**
     * 数据对象的属性
     */
    private static class Property
    {
        /**属性的名称*/
        String strName;
        /**属性的值*/
        String strvalue;
        /**在修改属性时新的属性值*/
        String strUpdate;

        Property(String _name , String _value , String _update)
        {
            strName = _name;
            strvalue = _value;
            strUpdate = _update;
        }
    }

    /**
     *对象类型
     */
    private int m_iObjectType = 0;
    /**
     *对象的名称
     */
    private String m_sName = null;
    /**
     *对象的所有者
     */
    private String m_sOwner = null;
    /**
     *对象的注释
     */
    private String m_sComment = null;
    /**
     *对象的类型的描述
     */
    private String m_sObjectTypeName = null;
    /**
     * 对象对应的连接
     */
    protected TRSConnection m_oConn = null;
    /**
     *对象类型的数值和字符串对照表
     */
    private static final String[] m_saObjectTypes = new String[]
                                                               {"用户组","用户","数据库","数据库字段","视图","视图字段","数据格式"};
    
    /**
     *数据库类型的数值和字符串对照表
     */
    private static final String[] m_saBaseTypes = new String[]
                                                               {"USERDEF","SEGMENT","SEGMENTEX","STOP","STOPEX","SPARSE","THESAURUS","SYNONYM","ANTONYM"};
    
    /**
     *数据类型的数值和字符串对照表
     */
    private static final String[] m_saColumnTypes = new String[]
                                                               {"DATE","NUMBER","CHAR","PHRASE","DOCUMENT","BIT"};
    /**
     * 用户的类型表
     */

    private static final String[] m_saUserTypes = new String[]
                                                               {"DBA","GDA","RESOURCE","CONNECT"};
    
    /**
     *对象的属性列表
     */
    private Property[] m_oaProperties = null;
    
    /**
     * 从属的连接对象
     * @return 连接对象
     */
    protected TRSConnection getConnection() throws TRSException
    {
        if (m_oConn == null)
            throw new TRSException("连接对象为空!");
        
        return m_oConn;
    }
    
    /**
     * 从属的连接的句柄
     * @return 连接的句柄
     */
    protected long getHandle() throws TRSException
    {
        return m_oConn.getHandle();
    }
    
    /**
     * 从属的连接抛出的异常
     * @return TRSException类实例
     */
    protected TRSException newTRSException()
    {
       return m_oConn.newTRSException();
    }
    
    /**
    * 把属性字符串抽取为属性
    * @param strPropertyValues    属性字符串
    */
    protected void setProperties(String strPropertyValues) throws TRSException
    {
    	String[] _saPropertySplits =
    		TRSUtils.split(strPropertyValues, "\u0001");
    	if ( _saPropertySplits == null )
    		throw new TRSException("属性串切分错误!");
    	
    	for(int i = 0;i < _saPropertySplits.length;i++)
    	{
    		String _strName =  "";
    		String _strValue =  "";
    		
    		int _iEnd = _saPropertySplits[i].indexOf("=");
    		if(_iEnd != -1)
    		{
    			 _strName = 
                    _saPropertySplits[i].substring(0, _iEnd);
    			
    			 _strValue =
    				_saPropertySplits[i].substring(_iEnd + 1);
    			 
    			 for(int j=0 ;j < m_oaProperties.length;j++)
    			{
    				 if(_strName.equalsIgnoreCase(m_oaProperties[j].strName))
    				 {
    					 m_oaProperties[j].strvalue = _strValue;
    				     break;
    			    }
    		    }
    		}
    	}
        
        m_sName = getProperty("NAME");
        m_sComment = getProperty("COMMENT");
        // 用户的所有者是用户组，数据库和视图是属主，数据格式是类别
        switch (m_iObjectType)
        {
        	case TRSConstant.TCE_USER:
                    m_sOwner = getProperty("GROUP");
                    break;
                case TRSConstant.TCE_DATABASE:
                case TRSConstant.TCE_VIEW:
                    m_sOwner = getProperty("OWNER");
                    break;
                case TRSConstant.TCE_FORMAT:
                    m_sOwner = getProperty("CLASS");
                    break;
		  }
    }
    
    /**
     * 更新属性
     */
    protected void updateProperties() throws TRSException
    {
	    for(int i= 0; i < m_oaProperties.length;i++)
	    {
		    if(m_oaProperties[i].strUpdate != null)
			    m_oaProperties[i].strvalue = m_oaProperties[i].strUpdate;
	    }
    }
    
    /**
     * 取得在更新操作中要设置的属性组成的字符串，属性之间用\u0001隔开
     */
    protected String getUpdateProperties()
    {
    	String _strProperties = "";
    	if (m_sName != null)
    		_strProperties = "NAME=" + m_sName + "\u0001";
    	
    	// 对于用户组、数据库字段和视图字段，不写入所有者
    	if (m_sOwner != null && !m_sOwner.equals("") &&
    		(m_iObjectType != TRSConstant.TCE_VIEWCOL && m_iObjectType != TRSConstant.TCE_BASECOL && m_iObjectType != TRSConstant.TCE_GROUP))
    		_strProperties += "OWNER=" + m_sOwner + "\u0001";
    	
        int _iCount = m_oaProperties.length;
        for (int i = 0; i < _iCount; i++)
        {
            if ( m_oaProperties[i].strUpdate != null)
                _strProperties += m_oaProperties[i].strName + "="+
                			      m_oaProperties[i].strUpdate + 
                                  "\u0001";
        }
        return _strProperties;
    }
    
    /**
     * 取得对象的所有属性组成的字符串，属性之间用\u0001隔开
     * @return 对象的所有属性组成的字符串
     */
    protected String getProperties()
    {
        String _strProperties = "";
        int _iCount = m_oaProperties.length;
        for (int i = 0; i < _iCount; i++)
        {
            if (m_oaProperties[i].strvalue != null)
                _strProperties += m_oaProperties[i].strName + "="+
                			      m_oaProperties[i].strvalue + 
                                  "\u0001";
               
        }
        return _strProperties;
    }
    
    /**
     * 构造器
     * @param conn              数据库连接对象
     * @param iObjectType       对象类型
     * @param sObjectName       对象名称
     * @param saPropertyNames   属性名称数组
     */
    protected TRSObject(TRSConnection conn, 
                        int iObjectType,
                        String sObjectName,
                        String[] saPropertyNames)
        throws TRSException
    {
        m_oConn = conn;
        m_iObjectType = iObjectType;
        if ( iObjectType >= TRSConstant.TCE_GROUP && iObjectType <= TRSConstant.TCE_FORMAT)
        {
            if (sObjectName == null || sObjectName.equals(""))
                throw new TRSException("对象名称为空!");
        }
        else
            throw new TRSException("对象类型不正确!");

        m_sObjectTypeName = m_saObjectTypes[m_iObjectType - TRSConstant.TCE_GROUP];
        m_oaProperties = new Property[saPropertyNames.length];
        for (int i = 0; i < saPropertyNames.length; i++)
        {
            m_oaProperties[i] = new Property(saPropertyNames[i],"",null);
        }

        m_sName = sObjectName;
        // 对于数据库、视图、用户和数据格式，名称可以带有所有者:
        // 所有者.名称
        if (iObjectType == TRSConstant.TCE_DATABASE ||
        	iObjectType == TRSConstant.TCE_VIEW ||
            iObjectType == TRSConstant.TCE_USER ||
            iObjectType == TRSConstant.TCE_FORMAT)
        {
            String[] _saOwnerName = TRSUtils.split(sObjectName, ".");
            if (_saOwnerName.length == 2)
            {
                m_sOwner = _saOwnerName[0];
                m_sName = _saOwnerName[1];
            }
        }
    }

    /**
     * 构造器
     * @param conn               数据库连接对象
     * @param iObjectType        对象类型
     * @param saPropertyNames    属性名称数组
     * @param strPropertValues   属性值
     */    
    protected TRSObject(TRSConnection conn, 
                        int iObjectType,
                        String[] saPropertyNames, 
                        String strPropertValues)
        throws TRSException
    {
        m_oConn = conn;
        
        m_iObjectType = iObjectType;
        if (iObjectType >= TRSConstant.TCE_GROUP && iObjectType <= TRSConstant.TCE_FORMAT)
        {
            if (strPropertValues == null || strPropertValues.equals(""))
                throw new TRSException("属性字符串为空!");
        }
        else
            throw new TRSException("对象类型不正确!");

        m_sObjectTypeName = m_saObjectTypes[m_iObjectType - TRSConstant.TCE_GROUP];
        m_oaProperties = new Property[saPropertyNames.length];
        for (int i = 0; i < saPropertyNames.length; i++)
        {
            m_oaProperties[i] = new Property(saPropertyNames[i],"",null);
        }

        setProperties(strPropertValues);
    }

    /**
     * 取消对对象的属性进行更改的值的设置
     */
    public void cancelAlter()
    {
        int _iCount = m_oaProperties.length;
        for (int i = 0; i < _iCount; i++)
        {
            m_oaProperties[i].strUpdate = null;
        }
    }


    /**
     * 删除对象
     * @param strObjName 未使用
     * @return 对象的全名
     */
    public String delete(String strObjName) throws TRSException
    {	
        int _ret = TRSJNIV61.TRS_Admin_DeleteObject(getHandle(), m_iObjectType, getFullName());
        if (_ret != 1)
            throw newTRSException();
        return getFullName();
    }
    
    /**
     * 删除对象
     */
    public boolean delete() throws TRSException
    {    	
    	delete("");
        return true;
    }

    /**
     * 获取布尔型属性的值
     * @param strName 属性名称
     * @return        属性值
     */
    public boolean getBoolProperty(String strName) throws TRSException
    {
    	try
    	{
	        String _sPropValue = getProperty(strName);
	        if (_sPropValue.equalsIgnoreCase("TRUE") || _sPropValue.equals("1"))
	            return true;
	        return false;
    	}
    	catch (NumberFormatException e)
    	{
    		throw new TRSException("属性" + strName + "不是布尔类型");
    	}
    }
    
    /**
     * 取得对象的注释
     * @return    对象的注释
     */
    public String getComment() 
    {
        return m_sComment;
    }
    
    /**
     * 取得带有所有者的全名
     * @return 全名
     */
    public String getFullName()
    {
        String _strFullName = m_sName ;
        if (m_sOwner != null && !m_sOwner.equals("") &&
        	(m_iObjectType == TRSConstant.TCE_DATABASE || m_iObjectType == TRSConstant.TCE_VIEW))
        	_strFullName = m_sOwner + "." + _strFullName;
        return _strFullName;
    }

    /**
     * 获取整数型属性的值
     * @param strName 属性名称
     * @return        属性值
     */
    public int getIntProperty(String strName) throws TRSException
    {
    	try
    	{
	        String _sPropValue = getProperty(strName);
	        return Integer.parseInt(_sPropValue);
    	}
    	catch (NumberFormatException e)
    	{
    		throw new TRSException("属性" + strName + "不是数值类型");
    	}        
    }

    /**
     * 取得对象的名称
     * @return    对象的名称
     */       
    public String getName()
    {
        return m_sName;
    }

    /**
     * 取得对象的类型
     * @return    对象的类型
     */       
    public int getObjectType()
    {
        return m_iObjectType;
    }
    
    /**
     * 取得对象的类型的名称
     * @return 对象的类型的名称
     */
    public String getObjectTypeName()
    {
        return m_sObjectTypeName;
    }
    
    /**
     * 取得对象的所有者
     * @return    对象的所有者
     */       
    public String getOwner()
    {
        return m_sOwner;
    }

    /**
     * 获取对象属性的值
     * @param strName 属性名称
     * @return        属性值
     */
    public String getProperty(String strName) throws TRSException
    {
        if (strName == null || strName.equals(""))
            throw new TRSException("属性名称为空!");
        strName = strName.trim();
        for (int i = 0;i< m_oaProperties.length;i++)
        {
            if (m_oaProperties[i].strName.equalsIgnoreCase(strName))
            {
                if(m_oaProperties[i].strvalue.equalsIgnoreCase("true"))
                    return "1";
                else if(m_oaProperties[i].strvalue.equalsIgnoreCase("false"))
                    return "0";
                else
                   return m_oaProperties[i].strvalue;
            }
        }

        throw new TRSException("不存在的属性:" + strName);
    }
    
    /**
     * 取得对象的次类型值
     * @return    对象的次类型值，如果没有定义，返回-1
     */
    public int getType()
    {
    	int _iSubType = -1;
    	try
    	{
    	    _iSubType = getIntProperty("TYPE");
    	    return _iSubType;
    	}
    	catch (TRSException e)
    	{
    		return _iSubType;
    	}
    }

    /**
     * 取得对象的次类型的名称
     * @return 对象的次类型的名称，如果没有定义，返回“”
     */
    public String getTypeName()
    {
        int _iSubType = getType();
        String _strSubTypeName = "";
    	switch(m_iObjectType)
        {
        	case TRSConstant.TCE_USER:
        		if (_iSubType >= TRSConstant.TCE_DBA && _iSubType <= TRSConstant.TCE_CONNECT)
        		    _strSubTypeName = m_saUserTypes[_iSubType - TRSConstant.TCE_DBA];
        		break;
        	case TRSConstant.TCE_BASECOL:
        	case TRSConstant.TCE_VIEWCOL:
        		if (_iSubType >= TRSConstant.TCE_DATE && _iSubType <= TRSConstant.TCE_BIT)
        		    _strSubTypeName = m_saColumnTypes[_iSubType - TRSConstant.TCE_DATE];
        		break;
        	case TRSConstant.TCE_DATABASE:
        		if (_iSubType >= TRSConstant.TCE_USERDEF && _iSubType <= TRSConstant.TCE_ANTONYM)
        			_strSubTypeName = m_saBaseTypes[_iSubType - TRSConstant.TCE_USERDEF];
    		    break;
        }
        
        
        return _strSubTypeName;
    }

    /**
     * 获取对象所有属性的名字
     * @return 属性名字数组
     */
    public String[] keys()
    {
        String[] _saKeys = new String[m_oaProperties.length];
        for (int i = 0;i< _saKeys.length;i++)
        {
            _saKeys[i] = m_oaProperties[i].strName;
        }
        return _saKeys;
    }

    /**
     * 获取对象所有属性的名字和值
     * @return 属性名字和值数组,每项形如:
     * <blockquote><pre>
     * NAME=WEB
     * </pre></blockquote>
     */
    public String[] list()
    {
        String[] _saList = new String[m_oaProperties.length];
        for (int i = 0;i< _saList.length;i++)
        {
            _saList[i] = m_oaProperties[i].strName + "="+
            			 m_oaProperties[i].strvalue;
        }
        return _saList;
    }


    /**
     * 将对象更名
     * @param strNewName 新的名称
     */
    public boolean rename(String strNewName) throws TRSException
    {
        int _ret = TRSJNIV61.TRS_Admin_RenameObject(getHandle(), m_iObjectType, m_sName,
        						m_sOwner, null, strNewName);
        if (_ret < 0)
            throw newTRSException();
        m_sName = strNewName;
        return true;

    }
    
    /**
     * 将对象更名
     * @param strNewName 新的名称
     */
    public boolean renameobj(String strNewName) throws TRSException
    {
        return rename(strNewName);
    }

    /**
     * 设置布尔型属性的值
     * @param strName   属性名称
     * @param bValue    属性值
     */
    public boolean setBoolProperty(String strName, final boolean bValue) throws TRSException
    {
        String _sPropValue = bValue?"1":"0";
        return setProperty(strName,_sPropValue);
    }

    /**
     * 设置整型属性的值
     * @param strName 属性名称
     * @param iValue  属性值
     */
    public boolean setIntProperty(String strName, final int iValue) throws TRSException
    {
        return setProperty(strName,String.valueOf(iValue));
    }

    /**
     * 设置属性的值
     * @param strName   属性名称
     * @param strValue  属性值
     */
    public boolean setProperty(String strName, String strValue) throws TRSException
    {
        if (strName == null || strName.equals(""))
        {
            return false;
        }
        strName = strName.trim();
        for (int i = 0;i< m_oaProperties.length;i++)
        {
            if (strName.equalsIgnoreCase(m_oaProperties[i].strName))
            {
                m_oaProperties[i].strUpdate = strValue;
                return true;
            }
        }
        throw new TRSException("不存在的属性:" + strName);
    }

    /**
     * 转换为字符串形式
     * @return 格式: 类型:名称
     */
    public String toString()
    {
        return  m_sObjectTypeName + ":" + m_sName;
    }
}

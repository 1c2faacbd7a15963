package com.calbedor.client;

/**
 * 管理对象基类 功能说明 1、用于管理用户、数据库、视图、数据源等对象的基类 2、提供公共功能：重命名、删除、取、设置属性 4、概念关系：
 * 管理对象是用户、数据库、视图、字段等相关概念的总称 对于每一个管理对象（用户、数据库、视图等），都能通过管理对象的概念访问到其中的每一个属性 TRSUser、TRSDatabase、TRSView为TRSObject的子类
 * 管理对象的属性和方法全部有子类定义 5、约定 子类必须能获取数据连接对象 在创建子类时，必须提供对象名字对象类型信息即可，因此属性集合的获取、更新和对象的创建都应在TRSObject中进行处理
 */
public class TRSObject {

    /**
     * 私有类，用于内部属性的存储 其中strUpdate可能存储着有意义的属性更新值，为空表示属性没有改变 ****Properties提供的公共接口均为strvalue
     */
    private static class Property {
        String strName;
        String strvalue;
        String strUpdate;

        Property(String _name, String _value, String _update) {
            this.strName = _name;
            this.strvalue = _value;
            this.strUpdate = _update;
        }

    }

    /* 部分类型的定义，以方便编程 ****ObjectName是对象名称，而不是对象属性“名称” */
    private int m_iObjectType = 0;
    private String m_sName = null;
    private String m_sOwner = null;
    private String m_sComment = null;
    private String m_sObjectTypeName = null;

    protected TRSConnection m_oConn = null;

    private final static String[] m_saObjectTypes = { "用户组", "用户", "数据库", "数据库字段", "视图", "视图字段",
            "数据格式" };
    private final static String[] m_saBaseTypes = { "USERDEF", "SEGMENT", "SEGMENTEX", "STOP", "STOPEX",
            "SPARSE", "THESAURUS", "SYNONYM", "ANTONYM" };
    private final static String[] m_saColumnTypes = { "DATE", "NUMBER", "CHAR", "PHRASE", "DOCUMENT",
            "BIT" };
    private final static String[] m_saUserTypes = { "DBA", "GDA", "RESOURCE", "CONNECT" };

    private Property[] m_oaProperties = null;

    /* 返回连接对象 */
    protected TRSConnection getConnection() throws TRSException {
        if (m_oConn == null)
            throw new TRSException("连接对象为空!");
        return m_oConn;
    }

    /* 返回连接句柄 */
    protected long getHandle() throws TRSException {
        return m_oConn.getHandle();
    }

    protected TRSException newTRSException() {
        return m_oConn.newTRSException();
    }

    /* 解析属性串（各项属性间用\x1分割）并设置属性 */
    protected void setProperties(String strPropertyValues) throws TRSException {
        String[] _saPropertySplits = TRSUtils.split(strPropertyValues, "\u0001");
        if (_saPropertySplits == null) {
            throw new TRSException("属性串切分错误!");
        }
        for (int i = 0; i < _saPropertySplits.length; i++) {
            String _strName = "", _strValue = "";
            int _iEnd = _saPropertySplits[i].indexOf("=");
            if (_iEnd == -1)
                continue;
            _strName = _saPropertySplits[i].substring(0, _iEnd);
            _strValue = _saPropertySplits[i].substring(_iEnd + 1);
            for (int j = 0; j < m_oaProperties.length; j++) {
                if (_strName.equalsIgnoreCase(m_oaProperties[j].strName)) {
                    m_oaProperties[j].strvalue = _strValue;
                    break;
                }
            }
        }
        m_sName = getProperty("NAME");
        m_sComment = getProperty("COMMENT");
        switch (m_iObjectType) {
            case 17:
                m_sOwner = getProperty("GROUP");
                break;
            case 18:
            case 20:
                m_sOwner = getProperty("OWNER");
                break;
            case 22:
                m_sOwner = getProperty("CLASS");
                break;
            default:
                // do nothing
        }
    }

    protected void updateProperties() throws TRSException {
        for (int i = 0; i < m_oaProperties.length; i++) {
            if (m_oaProperties[i].strUpdate != null)
                m_oaProperties[i].strvalue = m_oaProperties[i].strUpdate;
        }
    }

    protected String getUpdateProperties() {
        String _strProperties = "";
        if (m_sName != null) {
            _strProperties = "NAME=" + m_sName + "\u0001";
        }
        // 视图字段、数据库字段和用户组不输出所有者
        if (m_sOwner != null && !m_sOwner.equals("") && (m_iObjectType != 21)
                && (m_iObjectType != 19) && (m_iObjectType != 16)) {
            _strProperties += "OWNER=" + m_sOwner + "\u0001";
        }
        int _iCount = m_oaProperties.length;
        for (int i = 0; i < _iCount; i++) {
            if (m_oaProperties[i].strUpdate != null) {
                _strProperties += m_oaProperties[i].strName + "=" + m_oaProperties[i].strUpdate + "\u0001";

            }
        }
        return _strProperties;
    }

    protected String getProperties() {
        String _strProperties = "";
        int _iCount = m_oaProperties.length;
        for (int i = 0; i < _iCount; i++) {
            if (m_oaProperties[i].strvalue != null) {
                _strProperties += m_oaProperties[i].strName + "=" + m_oaProperties[i].strvalue + "\u0001";
            }
        }
        return _strProperties;
    }

    /*
     * 构造方法主要是在子类中被调用，针对每个子类进行相关初始化工作
     * 此处不验证连接的有效性
     */
    /**
     * 对给定名字的对象构造空的属性集合（对象创建前），用于开始的对象创建操作（也可用于对象修改操作）
     *
     * @param conn
     *            数据连接对象
     * @param iObjectType
     *            对象类型，必须正确
     * @param sObjectName
     *            对象名称，必须非空
     * @param saPropertyNames
     *            属性名称列表
     */
    protected TRSObject(TRSConnection conn, int iObjectType, String sObjectName, String[] saPropertyNames)
            throws TRSException {
        this.m_oConn = conn;
        this.m_iObjectType = iObjectType;
        if (iObjectType < 16 || iObjectType > 22) {
            throw new TRSException("对象类型不正确!");
        }
        // 基本输入校验
        if (sObjectName == null || sObjectName.equals("")) {
            throw new TRSException("对象名称为空!");
        }
        this.m_sObjectTypeName = m_saObjectTypes[this.m_iObjectType - 16];
        this.m_oaProperties = new Property[saPropertyNames.length];
        for (int i = 0; i < saPropertyNames.length; i++) {
            this.m_oaProperties[i] = new Property(saPropertyNames[i], "", null);
        }
        this.m_sName = sObjectName;
        // 处理名字中可能存在的所有者信息（形如 所有者.名称）
        if (iObjectType == 18 || iObjectType == 20
                || iObjectType == 17 || iObjectType == 22) {
            String[] _saOwnerName = TRSUtils.split(sObjectName, ".");
            if (_saOwnerName.length == 2) {
                this.m_sOwner = _saOwnerName[0];
                this.m_sName = _saOwnerName[1];
            }
        }
    }

    /**
     * 利用特征串构造对象属性集合，用于对象维护操作（即对象已经存在）
     *
     * @param conn
     *            数据连接对象
     * @param iObjectType
     *            对象类型，必须正确
     * @param saPropertyNames
     *            属性名称列表
     * @param strPropertValues
     *            对象属性值字符串，非空 各项属性间用\x1分割
     */
    protected TRSObject(TRSConnection conn, int iObjectType, String[] saPropertyNames, String strPropertValues)
            throws TRSException {
        m_oConn = conn;
        m_iObjectType = iObjectType;
        if (iObjectType < 16 || iObjectType > 22) {
            throw new TRSException("对象类型不正确!");
        }
        if (strPropertValues == null || strPropertValues.equals("")) {
            throw new TRSException("属性字符串为空!");
        }
        // 输出到此已经确认创建的有效性
        m_sObjectTypeName = m_saObjectTypes[m_iObjectType - 16];
        m_oaProperties = new Property[saPropertyNames.length];
        for (int i = 0; i < saPropertyNames.length; i++) {
            m_oaProperties[i] = new Property(saPropertyNames[i], "", null);
        }
        this.setProperties(strPropertValues);
    }

    /*
     * Public 接口 ****若不能删除或重命名，应抛出异常
     */
    /* 取消属性修改 */
    public void cancelAlter() {
        int _iCount = m_oaProperties.length;
        for (int i = 0; i < _iCount; i++) {
            m_oaProperties[i].strUpdate = null;
        }
    }

    // 调用底层API,删除配置对象
    public String delete(String strObjName) throws TRSException {
        int _ret = TRSJNIV61.TRS_Admin_DeleteObject(getHandle(), m_iObjectType, getFullName());
        if (_ret != 1)
            throw newTRSException();
        return getFullName();
    }

    // 该版本通过抛异常返回错误操作结果
    // 功能：删除配置对象
    public boolean delete() throws TRSException {
        delete("");
        return true;
    }

    /* 取得布尔属性的值 */
    public boolean getBoolProperty(String strName) throws TRSException {
        try {
            String _sPropValue = getProperty(strName);
            // 1或true均为布尔true（true大小写无关）
            if (_sPropValue.equalsIgnoreCase("TRUE") || _sPropValue.equals("1")) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            throw new TRSException("属性" + strName + "不是布尔类型");
        }
    }

    public String getComment() {
        return this.m_sComment;
    }

    /* 取得管理对象的全名（数据库和视图带所有者） */
    public String getFullName() {
        String _strFullName = this.m_sName;
        if (this.m_sOwner != null && !this.m_sOwner.equals("")
                && ((this.m_iObjectType == 18)
                || (this.m_iObjectType == 20))) {
            _strFullName = this.m_sOwner + "." + this.m_sName;
        }
        return _strFullName;
    }

    /* 取得整数属性的值 */
    public int getIntProperty(String strName) throws TRSException {
        try {
            String _sPropValue = getProperty(strName);
            return Integer.parseInt(_sPropValue);
        } catch (NumberFormatException e) {
            throw new TRSException("属性" + strName + "不是数值类型");
        }
    }

    /* 取得对象名称 */
    public String getName() {
        return this.m_sName;
    }

    /* 返回管理对象的类型 */
    public int getObjectType() {
        return m_iObjectType;
    }

    public String getObjectTypeName() {
        return m_sObjectTypeName;
    }

    // 取得对象的所有者名称
    public String getOwner() {
        return this.m_sOwner;
    }

    /* 获得属性的值 */
    public String getProperty(String strName) throws TRSException {
        if (strName == null || strName.equals("")) {
            throw new TRSException("属性名称为空!");
        }
        strName = strName.trim();
        for (int i = 0; i < m_oaProperties.length; i++) {
            if (m_oaProperties[i].strName.equalsIgnoreCase(strName)) {
                // true或false按整型串"1"或"0"传出
                if (m_oaProperties[i].strvalue.equalsIgnoreCase("true")) {
                    return "1";
                } else if (m_oaProperties[i].strvalue.equalsIgnoreCase("false")) {
                    return "0";
                } else {
                    return m_oaProperties[i].strvalue;
                }
            }
        }
        throw new TRSException("不存在的属性:" + strName);

    }

    // 取得特定对象的子类型，取不到时返回-1
    public int getType() {
        int _iSubType = -1;
        try {
            _iSubType = getIntProperty("TYPE");
        } catch (TRSException e) {
            return -1;
        }
        return _iSubType;
    }

    // 取得特定对象子类型的名称
    public String getTypeName() {
        int _iSubType = getType();
        String _strSubTypeName = "";
        switch (m_iObjectType) {
            case 18: { // "TYPE" : 48-56
                if (_iSubType >= 48 && _iSubType <= 56) {
                    _strSubTypeName = m_saBaseTypes[_iSubType - 48];
                }
                break;
            }
            case 19:
            case 21: { // "TYPE" : 64-69
                if (_iSubType >= 64 && _iSubType <= 69) {
                    _strSubTypeName = m_saColumnTypes[_iSubType - 64];
                }
                break;
            }
            case 17: { // "TYPE" : 32 - 35
                if (_iSubType >= 32 && _iSubType <= 35) {
                    _strSubTypeName = m_saUserTypes[_iSubType - 32];
                }
                break;
            }
            default:
        }
        return _strSubTypeName;
    }

    public String[] keys() {
        String[] _saKeys = new String[m_oaProperties.length];
        for (int i = 0; i < _saKeys.length; i++) {
            _saKeys[i] = m_oaProperties[i].strName;
        }
        return _saKeys;
    }

    public String[] list() {
        String[] _saList = new String[m_oaProperties.length];
        for (int i = 0; i < _saList.length; i++) {
            _saList[i] = m_oaProperties[i].strName + "=" + m_oaProperties[i].strvalue;
        }
        return _saList;
    }

    /* 重命名该类管理对象 */
    public boolean rename(String strNewName) throws TRSException {
        int _ret = TRSJNIV61.TRS_Admin_RenameObject(getHandle(), m_iObjectType, m_sName, m_sOwner, null, strNewName);
        if (_ret < 0) {
            throw newTRSException();
        }
        m_sName = strNewName;
        return true;
    }

    /* rename 的别名 */
    public boolean renameobj(String strNewName) throws TRSException {
        return rename(strNewName);
    }

    /* 设置布尔类型的属性 */
    public boolean setBoolProperty(String strName, boolean bValue) throws TRSException {
        String _sPropValue = bValue ? "1" : "0";
        return setProperty(strName, _sPropValue);
    }

    /* 设置整型属性 */
    public boolean setIntProperty(String strName, int iValue) throws TRSException {
        return setProperty(strName, String.valueOf(iValue));
    }

    public boolean setProperty(String strName, String strValue) throws TRSException {
        if (strName == null || strName.equals("")) {
            return false;
        }
        strName = strName.trim();
        for (int i = 0; i < m_oaProperties.length; i++) {
            if (strName.equalsIgnoreCase(m_oaProperties[i].strName)) {
                m_oaProperties[i].strUpdate = strValue;
                return true;
            }
        }
        throw new TRSException("不存在的属性:" + strName);
    }

    // 描述对象，用于调试
    public String toString() {
        return m_sObjectTypeName + ":" + m_sName;
    }
}

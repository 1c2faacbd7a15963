/*
 * Manages a user as TRSObject type 17, using the property names below. One constructor parses an
 * existing property string, and the other starts from a bare name for creation. Edits are staged
 * with setProperty. create, updateAlter and changePassword then serialize the staged values with
 * getUpdateProperties and pass them to the native admin calls. A negative return raises the
 * connection's exception.
 */
package com.calbedor.client;

/*
 * 用户对象，用于维护用户及用户组
 */

public final class TRSUser extends TRSObject {
    // 属性,与数据库定义同名
    private static final String[] m_saUserPropertyNames = { "NAME", "COMMENT", "CREATEDATE", "UPDATEDATE",
            "GROUP", "TYPE", "MAXHISTSTEPS", "MAXDOWNLOAD", "SECURITYCODE", "SEGMENTDICTEX", "STOPDICEX",
            "SPARSEDIC", "LOGINEXCL", "PASSWORD" };

    // 内部构造方法
    // 使用属性特征字符串创建用户对象（用于修改操作）
    protected TRSUser(String strPropertyValue, TRSConnection conn) throws TRSException {
        // Type 17 makes the base class fill the owner from the GROUP property while it parses the
        // string.
        super(conn, 17, m_saUserPropertyNames, strPropertyValue);
        if (conn == null) {
            throw new TRSException("必须给出有效的连接!");
        }
        if (strPropertyValue == null) {
            throw new TRSException("必须给出有效的属性字符串!");
        }
    }

    // 外部构造方法
    // 为了便于创建一个实际并不存在的用户，可以指定名称创建对象（用于用户新建操作）
    public TRSUser(TRSConnection conn, String strName) throws TRSException {
        // With type 17, a name like "grp.u" is split: "grp" becomes the owner and is sent as OWNER
        // when the user is created.
        super(conn, 17, strName, m_saUserPropertyNames);
        if (conn == null) {
            throw new TRSException("必须给出有效的连接!");
        }
        if (strName == null) {
            throw new TRSException("必须给出有效的对象名称!");
        }
    }

    // 修改用户密码
    public boolean changePassword(String strNewPassWord) throws TRSException {
        if (strNewPassWord == null) {
            return false;
        }
        // Clearing staged edits drops any pending setProperty changes for good, so the request
        // carries only NAME, the non-empty owner and PASSWORD.
        super.cancelAlter();
        super.setProperty("PASSWORD", strNewPassWord);
        // 更新
        String _strUserProperties = super.getUpdateProperties();
        // Unlike create and updateAlter, success here does not copy the staged password into the
        // current values.
        int _ret = TRSJNIV61.TRS_Admin_AlterUser(super.getHandle(), _strUserProperties);
        if (_ret < 0) {
            throw super.newTRSException();
        }
        return true;
    }

    /**
     * 创建用户
     *
     * @param strPassWord
     *            密码
     * @return 成功则返回true，失败抛出异常
     */
    public boolean create(String strPassWord) throws TRSException {
        // A null password stages null, which counts as unchanged, so PASSWORD is left out of the
        // request.
        super.setProperty("PASSWORD", strPassWord);
        String _strUserProperties = super.getUpdateProperties();
        int _ret = TRSJNIV61.TRS_Admin_CreateUser(super.getHandle(), _strUserProperties);
        if (_ret < 0) {
            throw super.newTRSException();
        }
        // Staged values become current but stay staged, so a later updateAlter resends them unless
        // cancelAlter runs first.
        super.updateProperties();
        return true;
    }

    /**
     * 更新用户设置，用户设置应该通过setProperty进行设置
     *
     * @return 成功则返回true，失败抛出异常
     * @throws TRSException
     */
    public boolean updateAlter() throws TRSException {
        String _strUserProperties = super.getUpdateProperties();
        int _ret = TRSJNIV61.TRS_Admin_AlterUser(super.getHandle(), _strUserProperties);
        if (_ret < 0) {
            throw super.newTRSException();
        }
        super.updateProperties();
        return true;
    }

}

/*
 * trsbean stand-in: the native library libtrsbean that com.calbedor.client.TRSJNIV61 loads.
 *
 * The real native client library and its full-text retrieval server can't be had here. This file
 * only forwards each native of TRSJNIV61 that some Java line calls to the static Java method of
 * the same name and signature on trsbean.TRSBean (stubs/trsbean/java), which keeps the server in
 * memory and does the work. An exception thrown there passes on to the caller as it is. No logic
 * lives here. See the README.
 */
#include <jni.h>

static jclass g_clsStandIn = NULL;

/* The stand-in's class, found once through the loader of TRSJNIV61 and kept. */
static jclass standIn(JNIEnv *env)
{
	if (g_clsStandIn == NULL) {
		jclass _cls = (*env)->FindClass(env, "trsbean/TRSBean");
		if (_cls == NULL)
			return NULL;
		g_clsStandIn = (*env)->NewGlobalRef(env, _cls);
	}
	return g_clsStandIn;
}

/* One native: look its Java twin up once, then call it with the same arguments. */
#define FORWARD(type, Kind, cname, jname, sig, params, args) \
JNIEXPORT type JNICALL Java_com_calbedor_client_TRSJNIV61_##cname params \
{ \
	static jmethodID mid = NULL; \
	jclass target = standIn(env); \
	if (target == NULL || (mid == NULL \
			&& (mid = (*env)->GetStaticMethodID(env, target, jname, sig)) == NULL)) \
		return 0; \
	return (*env)->CallStatic##Kind##Method args; \
}

FORWARD(jlong, Long, TRS_1InstallHook, "TRS_InstallHook", "(JLjava/lang/Object;)J",
	(JNIEnv *env, jclass cls, jlong lHandle, jobject oHook),
	(env, target, mid, lHandle, oHook))
FORWARD(jboolean, Boolean, TRS_1RemoveHook, "TRS_RemoveHook", "(JJ)Z",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong hMsg),
	(env, target, mid, lHandle, hMsg))
FORWARD(jlong, Long, TRS_1Connect, "TRS_Connect", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)J",
	(JNIEnv *env, jclass cls, jstring strServer, jstring strUser, jstring strPassword, jstring strDatabase, jstring strOption),
	(env, target, mid, strServer, strUser, strPassword, strDatabase, strOption))
FORWARD(jlong, Long, TRS_1Reconnect, "TRS_Reconnect", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)J",
	(JNIEnv *env, jclass cls, jstring strServer, jstring strUser, jstring strPassword, jstring strDatabase, jstring strOption, jstring strSession),
	(env, target, mid, strServer, strUser, strPassword, strDatabase, strOption, strSession))
FORWARD(jboolean, Boolean, TRS_1Close, "TRS_Close", "(J)Z",
	(JNIEnv *env, jclass cls, jlong lHandle),
	(env, target, mid, lHandle))
FORWARD(jboolean, Boolean, TRS_1Cleanup, "TRS_Cleanup", "(J)Z",
	(JNIEnv *env, jclass cls, jlong lHandle),
	(env, target, mid, lHandle))
FORWARD(jint, Int, TRS_1GetJNIVersion, "TRS_GetJNIVersion", "()I",
	(JNIEnv *env, jclass cls),
	(env, target, mid))
FORWARD(jstring, Object, TRS_1GetFullVersion, "TRS_GetFullVersion", "(J)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle),
	(env, target, mid, lHandle))
FORWARD(jstring, Object, TRS_1GetLastError, "TRS_GetLastError", "(J)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle),
	(env, target, mid, lHandle))
FORWARD(jint, Int, TRS_1SetMaintOptions, "TRS_SetMaintOptions", "(JCLjava/lang/String;Ljava/lang/String;IZ)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jchar cCommand, jstring strName, jstring strSource, jint iFlag, jboolean bFlag),
	(env, target, mid, lHandle, cCommand, strName, strSource, iFlag, bFlag))
FORWARD(jint, Int, TRS_1SetControlFile, "TRS_SetControlFile", "(JLjava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strName),
	(env, target, mid, lHandle, strName))
FORWARD(jint, Int, TRS_1SetTempPath, "TRS_SetTempPath", "(JLjava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strPath),
	(env, target, mid, lHandle, strPath))
FORWARD(jstring, Object, TRS_1GetConfig, "TRS_GetConfig", "(J)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle),
	(env, target, mid, lHandle))
FORWARD(jobjectArray, Object, TRS_1GetSystemInfo, "TRS_GetSystemInfo", "(JILjava/lang/Class;)[Ljava/lang/Object;",
	(JNIEnv *env, jclass cls, jlong lHandle, jint iType, jclass clsType),
	(env, target, mid, lHandle, iType, clsType))
FORWARD(jobjectArray, Object, TRS_1GetBackInfo, "TRS_GetBackInfo", "(JLjava/lang/String;ILjava/lang/Class;)[Ljava/lang/Object;",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strDatabase, jint iType, jclass clsType),
	(env, target, mid, lHandle, strDatabase, iType, clsType))
FORWARD(jobjectArray, Object, TRS_1GetKnowAss, "TRS_GetKnowAss", "(J)[Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle),
	(env, target, mid, lHandle))
FORWARD(jint, Int, TRS_1SetConfig, "TRS_SetConfig", "(JLjava/lang/String;[Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strName, jobjectArray strValue),
	(env, target, mid, lHandle, strName, strValue))
FORWARD(jint, Int, TRS_1SetAutoExtend, "TRS_SetAutoExtend", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;I)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strDatabase, jstring strFile, jstring strType, jint iSize),
	(env, target, mid, lHandle, strDatabase, strFile, strType, iSize))
FORWARD(jint, Int, TRS_1SetConnectOption, "TRS_SetConnectOption", "(JLjava/lang/String;Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strName, jstring strValue),
	(env, target, mid, lHandle, strName, strValue))
FORWARD(jint, Int, TRS_1SetResultOption, "TRS_SetResultOption", "(JLjava/lang/String;Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strName, jstring strValue),
	(env, target, mid, lHandle, strName, strValue))
FORWARD(jint, Int, TRS_1Admin_1CreateDataBase, "TRS_Admin_CreateDataBase", "(JLjava/lang/String;[Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strProperties, jobjectArray saSettings),
	(env, target, mid, lHandle, strProperties, saSettings))
FORWARD(jint, Int, TRS_1Admin_1CreateFormat, "TRS_Admin_CreateFormat", "(JLjava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strProperties),
	(env, target, mid, lHandle, strProperties))
FORWARD(jint, Int, TRS_1Admin_1CreateGroup, "TRS_Admin_CreateGroup", "(JLjava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strProperties),
	(env, target, mid, lHandle, strProperties))
FORWARD(jint, Int, TRS_1Admin_1CreateUser, "TRS_Admin_CreateUser", "(JLjava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strProperties),
	(env, target, mid, lHandle, strProperties))
FORWARD(jint, Int, TRS_1Admin_1CreateView, "TRS_Admin_CreateView", "(JLjava/lang/String;[Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strProperties, jobjectArray strColumns),
	(env, target, mid, lHandle, strProperties, strColumns))
FORWARD(jint, Int, TRS_1Admin_1CreateIndex, "TRS_Admin_CreateIndex", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;J)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strDatabase, jstring strColumn, jstring strFeatures, jlong lOption),
	(env, target, mid, lHandle, strDatabase, strColumn, strFeatures, lOption))
FORWARD(jint, Int, TRS_1Admin_1DeleteIndex, "TRS_Admin_DeleteIndex", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;J)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strDatabase, jstring strTable, jstring strColumn, jlong lOption),
	(env, target, mid, lHandle, strDatabase, strTable, strColumn, lOption))
FORWARD(jint, Int, TRS_1Admin_1DeleteObject, "TRS_Admin_DeleteObject", "(JILjava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jint iType, jstring strName),
	(env, target, mid, lHandle, iType, strName))
FORWARD(jint, Int, TRS_1Admin_1RenameObject, "TRS_Admin_RenameObject", "(JILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jint iType, jstring strSource, jstring strTarget, jstring strDatabase, jstring strOption),
	(env, target, mid, lHandle, iType, strSource, strTarget, strDatabase, strOption))
FORWARD(jint, Int, TRS_1Admin_1AlterFormat, "TRS_Admin_AlterFormat", "(JLjava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strProperties),
	(env, target, mid, lHandle, strProperties))
FORWARD(jint, Int, TRS_1Admin_1AlterGroup, "TRS_Admin_AlterGroup", "(JLjava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strProperties),
	(env, target, mid, lHandle, strProperties))
FORWARD(jint, Int, TRS_1Admin_1AlterUser, "TRS_Admin_AlterUser", "(JLjava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strProperties),
	(env, target, mid, lHandle, strProperties))
FORWARD(jint, Int, TRS_1Admin_1AlterView, "TRS_Admin_AlterView", "(JLjava/lang/String;[Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strProperties, jobjectArray strColumns, jobjectArray strValues, jstring strOption),
	(env, target, mid, lHandle, strProperties, strColumns, strValues, strOption))
FORWARD(jint, Int, TRS_1Admin_1ExpandView, "TRS_Admin_ExpandView", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring sServer, jstring strView, jstring strInclude, jstring strExclude, jint iOption),
	(env, target, mid, lHandle, sServer, strView, strInclude, strExclude, iOption))
FORWARD(jint, Int, TRS_1Admin_1BackupDatabase, "TRS_Admin_BackupDatabase", "(JLjava/lang/String;Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strDatabase, jstring strOption),
	(env, target, mid, lHandle, strDatabase, strOption))
FORWARD(jint, Int, TRS_1Admin_1RecoverDatabase, "TRS_Admin_RecoverDatabase", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strDatabase, jstring strImport, jstring strOption, jboolean bFlag),
	(env, target, mid, lHandle, strDatabase, strImport, strOption, bFlag))
FORWARD(jint, Int, TRS_1Admin_1OptimizeDatabase, "TRS_Admin_OptimizeDatabase", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strTable, jstring strColumn, jstring strDatabase, jstring strOption),
	(env, target, mid, lHandle, strTable, strColumn, strDatabase, strOption))
FORWARD(jint, Int, TRS_1Admin_1ValidateIndex, "TRS_Admin_ValidateIndex", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strTable, jstring strColumn, jstring strDatabase),
	(env, target, mid, lHandle, strTable, strColumn, strDatabase))
FORWARD(jstring, Object, TRS_1Admin_1StatDatabase, "TRS_Admin_StatDatabase", "(JLjava/lang/String;)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strDatabase),
	(env, target, mid, lHandle, strDatabase))
FORWARD(jstring, Object, TRS_1Admin_1StatCol, "TRS_Admin_StatCol", "(JLjava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strTerm, jstring strTable),
	(env, target, mid, lHandle, strTerm, strTable))
FORWARD(jobjectArray, Object, TRS_1GetObjectList, "TRS_GetObjectList", "(JIILjava/lang/String;Ljava/lang/String;I)[Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle, jint iType, jint iRight, jstring strDatabase, jstring strOption, jint iFlag),
	(env, target, mid, lHandle, iType, iRight, strDatabase, strOption, iFlag))
FORWARD(jint, Int, TRS_1Admin_1ExtendAttribute, "TRS_Admin_ExtendAttribute", "(JLjava/lang/String;Ljava/lang/String;II)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring sOption, jstring sServer, jint iFlag, jint iMode),
	(env, target, mid, lHandle, sOption, sServer, iFlag, iMode))
FORWARD(jint, Int, TRS_1Admin_1GetRightInfo, "TRS_Admin_GetRightInfo", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strName, jstring strTable, jstring strOption, jstring strDatabase),
	(env, target, mid, lHandle, strName, strTable, strOption, strDatabase))
FORWARD(jint, Int, TRS_1Admin_1GrantRight, "TRS_Admin_GrantRight", "(JILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jint iType, jstring strTable, jstring strDatabase, jstring strOption, jstring strTarget),
	(env, target, mid, lHandle, iType, strTable, strDatabase, strOption, strTarget))
FORWARD(jint, Int, TRS_1Admin_1RevokeRight, "TRS_Admin_RevokeRight", "(JILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jint iType, jstring strTable, jstring strDatabase, jstring strOption, jstring strTarget),
	(env, target, mid, lHandle, iType, strTable, strDatabase, strOption, strTarget))
FORWARD(jint, Int, TRS_1Admin_1CopyRecords, "TRS_Admin_CopyRecords", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLjava/lang/Object;Ljava/lang/Object;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strTarget, jstring strTable, jstring strSource, jstring strCondition, jstring strDatabase, jstring strOption, jstring strColumns, jboolean bFlag, jobject hWnd, jobject jProgress),
	(env, target, mid, lHandle, strTarget, strTable, strSource, strCondition, strDatabase, strOption, strColumns, bFlag, hWnd, jProgress))
FORWARD(jint, Int, TRS_1Admin_1LoadRecords, "TRS_Admin_LoadRecords", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLjava/lang/Object;Ljava/lang/Object;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strTable, jstring strDatabase, jstring strPath, jstring strImport, jboolean bFlag, jobject hWnd, jobject jProgress),
	(env, target, mid, lHandle, strTable, strDatabase, strPath, strImport, bFlag, hWnd, jProgress))
FORWARD(jint, Int, TRS_1Admin_1DeleteRecord, "TRS_Admin_DeleteRecord", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strDatabase, jstring strSource, jstring strCondition, jboolean bFlag),
	(env, target, mid, lHandle, strDatabase, strSource, strCondition, bFlag))
FORWARD(jint, Int, TRS_1Admin_1InsertRecord, "TRS_Admin_InsertRecord", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;C)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strColumn, jstring strDatabase, jstring strTable, jchar cOption),
	(env, target, mid, lHandle, strColumn, strDatabase, strTable, cOption))
FORWARD(jint, Int, TRS_1Admin_1UpdateRecord, "TRS_Admin_UpdateRecord", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;C)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strOption, jstring strTable, jstring strDatabase, jstring strColumn, jchar cOption),
	(env, target, mid, lHandle, strOption, strTable, strDatabase, strColumn, cOption))
FORWARD(jlong, Long, TRS_1ExecuteSelectRecord, "TRS_ExecuteSelectRecord", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IILjava/lang/Object;)J",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strTable, jstring strColumn, jstring strDatabase, jstring strOption, jstring strCondition, jint iBegin, jint iEnd, jobject objException),
	(env, target, mid, lHandle, strTable, strColumn, strDatabase, strOption, strCondition, iBegin, iEnd, objException))
FORWARD(jlong, Long, TRS_1ExecuteSelectWordEx, "TRS_ExecuteSelectWordEx", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/Object;)J",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strTable, jstring strColumn, jstring strDatabase, jstring strCondition, jint iShownum, jobject objException),
	(env, target, mid, lHandle, strTable, strColumn, strDatabase, strCondition, iShownum, objException))
FORWARD(jint, Int, TRS_1Result_1Close, "TRS_Result_Close", "(J)I",
	(JNIEnv *env, jclass cls, jlong lHandle),
	(env, target, mid, lHandle))
FORWARD(jint, Int, TRS_1Result_1SetBufferSize, "TRS_Result_SetBufferSize", "(JIIIZ)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jint iRecord, jint iClass, jint iMem, jboolean bFlag),
	(env, target, mid, lHandle, iRecord, iClass, iMem, bFlag))
FORWARD(jint, Int, TRS_1Result_1ClearBuffer, "TRS_Result_ClearBuffer", "(J[J)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jlongArray lValue),
	(env, target, mid, lHandle, lValue))
FORWARD(jint, Int, TRS_1Result_1SetReadOptions, "TRS_Result_SetReadOptions", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;II)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strName, jstring strValue, jstring strOption, jint iBegin, jint iEnd),
	(env, target, mid, lHandle, strName, strValue, strOption, iBegin, iEnd))
FORWARD(jint, Int, TRS_1Result_1SaveResult, "TRS_Result_SaveResult", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;II)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strFileName, jstring strFormat, jstring strOption, jint iBegin, jint iEnd),
	(env, target, mid, lHandle, strFileName, strFormat, strOption, iBegin, iEnd))
FORWARD(jint, Int, TRS_1Result_1SortResult, "TRS_Result_SortResult", "(JLjava/lang/String;ZLjava/lang/Object;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strSortColumns, jboolean bASC, jobject objCallback),
	(env, target, mid, lHandle, strSortColumns, bASC, objCallback))
FORWARD(jint, Int, TRS_1Result_1ClassResult, "TRS_Result_ClassResult", "(JLjava/lang/String;Ljava/lang/String;ILjava/lang/String;ZILjava/lang/Object;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strClassColumn, jstring strClassResult, jint iOption, jstring strLogical, jboolean bIsClassValue, jint iShowNum, jobject objCallback),
	(env, target, mid, lHandle, strClassColumn, strClassResult, iOption, strLogical, bIsClassValue, iShowNum, objCallback))
FORWARD(jint, Int, TRS_1Result_1GetRecordInfo, "TRS_Result_GetRecordInfo", "(JJILjava/lang/Object;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong iRecordPos, jint iType, jobject objValue),
	(env, target, mid, lHandle, iRecordPos, iType, objValue))
FORWARD(jint, Int, TRS_1Result_1GetIndexWordInfo, "TRS_Result_GetIndexWordInfo", "(JJLjava/lang/Object;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong iRecordID, jobject objCallback),
	(env, target, mid, lHandle, iRecordID, objCallback))
FORWARD(jint, Int, TRS_1Result_1GetColumnInfo, "TRS_Result_GetColumnInfo", "(JJIILjava/lang/Object;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong iRecordPos, jint iColID, jint iType, jobject objValue),
	(env, target, mid, lHandle, iRecordPos, iColID, iType, objValue))
FORWARD(jint, Int, TRS_1Result_1GetSectionInfo, "TRS_Result_GetSectionInfo", "(JILjava/lang/Object;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jint iType, jobject objValue),
	(env, target, mid, lHandle, iType, objValue))
FORWARD(jint, Int, TRS_1Result_1GetClassInfo, "TRS_Result_GetClassInfo", "(JILjava/lang/Object;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jint iType, jobject objValue),
	(env, target, mid, lHandle, iType, objValue))
FORWARD(jdouble, Double, TRS_1Result_1GetStatisticInfo, "TRS_Result_GetStatisticInfo", "(JII)D",
	(JNIEnv *env, jclass cls, jlong lHandle, jint iColID, jint iType),
	(env, target, mid, lHandle, iColID, iType))
FORWARD(jint, Int, TRS_1Result_1GetMultiCount, "TRS_Result_GetMultiCount", "(JJI)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong iRecordPos, jint iColID),
	(env, target, mid, lHandle, iRecordPos, iColID))
FORWARD(jbyteArray, Object, TRS_1Result_1GetBytes, "TRS_Result_GetBytes", "(JJII)[B",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong iRecordPos, jint iColID, jint iLength),
	(env, target, mid, lHandle, iRecordPos, iColID, iLength))
FORWARD(jstring, Object, TRS_1Result_1GetDetail, "TRS_Result_GetDetail", "(JJII)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong iRecordPos, jint iColID, jint iLength),
	(env, target, mid, lHandle, iRecordPos, iColID, iLength))
FORWARD(jstring, Object, TRS_1Result_1GetFileName, "TRS_Result_GetFileName", "(JJII)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong iRecordPos, jint iColID, jint iLength),
	(env, target, mid, lHandle, iRecordPos, iColID, iLength))
FORWARD(jstring, Object, TRS_1Result_1GetContentType, "TRS_Result_GetContentType", "(JJII)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong iRecordPos, jint iColID, jint iLength),
	(env, target, mid, lHandle, iRecordPos, iColID, iLength))
FORWARD(jstring, Object, TRS_1Result_1GetContentFormat, "TRS_Result_GetContentFormat", "(JJII)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong iRecordPos, jint iColID, jint iLength),
	(env, target, mid, lHandle, iRecordPos, iColID, iLength))
FORWARD(jstring, Object, TRS_1Result_1GetRecordBase, "TRS_Result_GetRecordBase", "(JJ)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong iRecordPos),
	(env, target, mid, lHandle, iRecordPos))
FORWARD(jstring, Object, TRS_1Result_1GetDetailWithHitPoints, "TRS_Result_GetDetailWithHitPoints", "(JJIILjava/lang/String;)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong iRecordPos, jint iColID, jint iType, jstring strID),
	(env, target, mid, lHandle, iRecordPos, iColID, iType, strID))
FORWARD(jobjectArray, Object, TRS_1Result_1GetHitPoints, "TRS_Result_GetHitPoints", "(JJI)[Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong iRecordPos, jint iColID),
	(env, target, mid, lHandle, iRecordPos, iColID))
FORWARD(jstring, Object, TRS_1Result_1AddHitPoints, "TRS_Result_AddHitPoints", "(JJILjava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong lRecordPos, jint iID, jstring strOption, jstring strValue),
	(env, target, mid, lHandle, lRecordPos, iID, strOption, strValue))
FORWARD(jstring, Object, TRS_1GetLicenceCode, "TRS_GetLicenceCode", "(J)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jlong lHandle),
	(env, target, mid, lHandle))
FORWARD(jboolean, Boolean, TRS_1TestLicenceCode, "TRS_TestLicenceCode", "(J)Z",
	(JNIEnv *env, jclass cls, jlong lHandle),
	(env, target, mid, lHandle))
FORWARD(jboolean, Boolean, TRS_1SetCharset, "TRS_SetCharset", "(IZ)Z",
	(JNIEnv *env, jclass cls, jint iFlag, jboolean bFlag),
	(env, target, mid, iFlag, bFlag))
FORWARD(jint, Int, TRS_1GetCharset, "TRS_GetCharset", "(Z)I",
	(JNIEnv *env, jclass cls, jboolean bFlag),
	(env, target, mid, bFlag))
FORWARD(jstring, Object, TRS_1Utils_1SimplifiedToTraditional, "TRS_Utils_SimplifiedToTraditional", "(Ljava/lang/String;)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jstring strValue),
	(env, target, mid, strValue))
FORWARD(jstring, Object, TRS_1Utils_1TraditionalToSimplified, "TRS_Utils_TraditionalToSimplified", "(Ljava/lang/String;)Ljava/lang/String;",
	(JNIEnv *env, jclass cls, jstring strText),
	(env, target, mid, strText))
FORWARD(jlong, Long, TRS_1ExecutePickRecord, "TRS_ExecutePickRecord", "(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;IILjava/lang/Object;)J",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strColumn, jstring strDatabase, jstring strCondition, jstring strOption, jint iPreRecord, jint iShownum, jobject objException),
	(env, target, mid, lHandle, strColumn, strDatabase, strCondition, strOption, iPreRecord, iShownum, objException))
FORWARD(jint, Int, TRS_1OpenTransFile, "TRS_OpenTransFile", "(JLjava/lang/String;Z)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strValue, jboolean bCompress),
	(env, target, mid, lHandle, strValue, bCompress))
FORWARD(jint, Int, TRS_1WriteTransRecord, "TRS_WriteTransRecord", "(JJLjava/lang/String;Ljava/lang/String;)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jlong iFlag, jstring strDatabase, jstring strTable),
	(env, target, mid, lHandle, iFlag, strDatabase, strTable))
FORWARD(jint, Int, TRS_1WriteTransColumn, "TRS_WriteTransColumn", "(JLjava/lang/String;Ljava/lang/String;[BILjava/lang/String;Ljava/lang/String;Z)I",
	(JNIEnv *env, jclass cls, jlong lHandle, jstring strValue, jstring strColumn, jbyteArray baValue, jint iFlag, jstring strDatabase, jstring strTable, jboolean bFlag),
	(env, target, mid, lHandle, strValue, strColumn, baValue, iFlag, strDatabase, strTable, bFlag))
FORWARD(jint, Int, TRS_1FlushTransFile, "TRS_FlushTransFile", "(J)I",
	(JNIEnv *env, jclass cls, jlong lHandle),
	(env, target, mid, lHandle))
FORWARD(jint, Int, TRS_1CloseTransFile, "TRS_CloseTransFile", "(J)I",
	(JNIEnv *env, jclass cls, jlong lHandle),
	(env, target, mid, lHandle))

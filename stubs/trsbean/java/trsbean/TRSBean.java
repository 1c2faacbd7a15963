package trsbean;

/**
 * trsbean stand-in: the class whose static methods libtrsbean (stubs/trsbean/trsbean.c) calls,
 * one for each native of com.calbedor.client.TRSJNIV61 that the library uses, with the same name
 * and signature. They are declared in the parts it extends: Core (connections, errors, object
 * lists), Admin (configuration, users, groups, formats, views, rights, indexes, system
 * information), Search (records, search and reading results) and Files (save, load, copy,
 * transfer files, backup and recover).
 */
public final class TRSBean extends Files {
	private TRSBean() {
	}
}

package com.belvavik.app.edp.dao.idao;

/**
 * Common parent of the data access interfaces.
 */
public interface IBaseDao {
}

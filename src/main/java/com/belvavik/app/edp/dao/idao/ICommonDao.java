/*
 * Declares two calls that send an error text to the server and emit an Integer.
 */
package com.belvavik.app.edp.dao.idao;

import rx.Observable;

/**
 * Error reports sent to the server.
 */
public interface ICommonDao extends IBaseDao {

    Observable<Integer> sendErrorBackToService(String error);

    Observable<Integer> sendErrorToService(String error);
}

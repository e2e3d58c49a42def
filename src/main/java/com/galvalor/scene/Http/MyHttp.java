/*
 * Common contract: execute sends a request, and implementations call onFail on failure.
 */
package com.galvalor.scene.Http;

public interface MyHttp {


    void onFail();

    void execute();
}

// stand-in for the Yoda web container SDK's offline package load outcomes
package com.kwai.yoda.logger;

public enum ResultType {
    SUCCESS, NO_CHANGE, REMOVE, FETCH_URL_ERROR, UNZIP_ERROR, USER_CANCEL
}

/*
 * A TaskError that carries an integer status code and no message or cause; getMessage builds its
 * text from the code, so 404 gives "response code error: 404".
 */
package com.huawei.smarthome.service.base.frame.asyncoperate;

/**
 * Task的错误状态错误<br/>
 * 
 */
public class ErrorResponseCodeError extends TaskError {
    
    private static final long serialVersionUID = 1L;
    
    private int statusCode;
    
    public int getStatusCode() {
        return statusCode;
    }

    public ErrorResponseCodeError(int statusCode) {
        super(null, null);
        this.statusCode = statusCode;
    }
    
    @Override
    public String getMessage() {
        return "response code error: " + statusCode;
    }
}

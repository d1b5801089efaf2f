/*
 * Flow context that carries the GetDolData and idle state objects and the response handler
 * alongside the terminal given to FlowContext. GetDolDataController and DolResponseHandler read
 * these package-private fields directly.
 */
package com.s.et;

import com.zaldanix.flowbase.FlowContext;
import com.zaldanix.response.ResponseHandler;
import com.zaldanix.terminal.ReaderContext;

public final class PaymentFlowContext extends FlowContext {
    GetDolDataState dolDataState;
    
    IdleState idleState;
    
    /**
     * Called by DolResponseHandler once for each received buffer, with a copy of its bytes.
     */
    ResponseHandler responseHandler;
    
    public PaymentFlowContext(ReaderContext _terminal, GetDolDataState _dolDataState, IdleState _idleState,
                                ResponseHandler _responseHandler) {
        super(_terminal);
        dolDataState = _dolDataState;
        idleState = _idleState;
        responseHandler = _responseHandler;
    }
}

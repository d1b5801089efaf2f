/*
 * Runs one contactless transaction against a shared kernel that holds terminal data. Each call
 * builds a ContactlessProcessor over that data and fills a fresh UPContactlessResult. Every early
 * stop or caught exception becomes an aborted outcome through processor.finish.
 */
package com.unionpay.kernel.kernel;

import emv.contactless.ContactlessProcessor;

import com.unionpay.kernel.c.OooO0OO;
import com.unionpay.kernel.d.KernelException;

import java.util.HashMap;

public class UPContactlessKernel {

   private static final UPContactlessKernel instance = new UPContactlessKernel();
   private HashMap terminalData;


   private UPContactlessKernel() {
	   terminalData = new HashMap();
   }

   public static synchronized UPContactlessKernel getInstance() {
      return instance;
   }

   public void setTerminalData(HashMap<String, byte[]> terminalData) {
     this.terminalData = terminalData;
   }
   public HashMap getTerminalData() {
     // A null passed to setTerminalData is replaced by an empty map here, so the processor never
     // receives null.
     if (this.terminalData == null) {
       this.terminalData = new HashMap();
     }
     return this.terminalData;
   }

   public String getVersion() {
    return "1.0.1";
   }
   
   public UPContactlessResult performTransaction(UPNfcTransceiver nfcTransceiver, boolean validateRequiredTerminalData) {
		 ContactlessProcessor processor = new ContactlessProcessor(getTerminalData());
		 UPContactlessResult result = new UPContactlessResult();
		 Outcome outcome=Outcome.ABORTED;
	     OooO0OO errorCode = OooO0OO.UNKNOWN;
		 try {
	        if(nfcTransceiver == null){        	
        	outcome = Outcome.ABORTED;
        	errorCode = OooO0OO.NULL_TRANSCEIVER;
        	processor.finish(result, outcome, errorCode);
	        	return result;
	        }
	        if(validateRequiredTerminalData){
	        	 errorCode = processor.validateRequired();
	             // A null error code means the required terminal data passed; if it did not, the
	             // outcome stays ABORTED.
	             if(errorCode!=null){
	            	 processor.finish(result, outcome, errorCode);
	                 return result;
	             }
	        }
	        // After the checks, the result goes to selectAid and is returned with no finish call
	        // in this method.
	        processor.selectAid(nfcTransceiver, result);
	        return result;
		}
	    catch (Exception e) {
	    	// A KernelException keeps its own error code; any other exception is reported as
	    	// UNKNOWN.
	    	if(e instanceof KernelException){
	    		KernelException kernelException = (KernelException)e;
	    		processor.finish(result, Outcome.ABORTED, kernelException.errorCode);
	    	}else{
	    		processor.finish(result, Outcome.ABORTED, OooO0OO.UNKNOWN);
	    	}
		      return result;
	    }
   }
   
}

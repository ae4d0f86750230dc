/*
 * Checked exception that the GIS layer throws and passes to GisFactory.handleException; it carries
 * a message and/or a cause.
 */
package com.galnovan;

public class JGISException extends Exception {

    /**
     * gis层异常
     */
    public JGISException() {
        super();
    }

    /**
     * gis层异常
     *
     * @param message String
     */
    public JGISException(String message) {
     super(message);
    }
    public JGISException(Exception ex) {
        super(ex);
    }
    public JGISException(String message, Exception ex) {
       super(message, ex);
   }

 }

/*
 * Wraps one named java.util.logging logger, held in a static field, with helpers that strip its
 * handlers and report a fatal exception on the console. logFatalException clears the handlers,
 * attaches one ConsoleHandler at SEVERE, logs the message with the exception, then clears again.
 * Each call therefore leaves the logger with no handlers of its own. main sends one message at
 * each level from SEVERE down to FINEST.
 */
package cydeto;

import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Simple helper around a single java.util.logging logger.
 */

public class SimpleLogging {
	
	/**
	 * Name of the shared logger used by this class.
	 */
	private static final String LOGGER_NAME="com.example.logging";
	/**
	 * Logger.getLogger returns the same instance for the same name, so all static helpers and
	 * subclasses work on one shared logger.
	 */
	protected static Logger logger = Logger.getLogger(LOGGER_NAME);
	
	private static final String CLASSNAME="SimpleLogging";

	public static void main(String[] args) {
		clearLoggingHandlers();
		logger.setUseParentHandlers(false);
		
    	logger.setLevel(Level.FINEST);
    	ConsoleHandler cHand = new ConsoleHandler();
    	cHand.setLevel(Level.FINEST);
    	logger.addHandler(cHand);
    	
    	String methodName = "main(String[] args)";
		logger.logp(Level.SEVERE, CLASSNAME, methodName, "SEVERE logging");
		logger.logp(Level.WARNING, CLASSNAME, methodName, "WARNING logging");
		logger.logp(Level.INFO, CLASSNAME, methodName, "INFO logging");
		logger.logp(Level.CONFIG, CLASSNAME, methodName, "CONFIG logging");
		logger.logp(Level.FINE, CLASSNAME, methodName, "FINE logging");
		logger.logp(Level.FINER, CLASSNAME, methodName, "FINER logging");
		logger.logp(Level.FINEST, CLASSNAME, methodName, "FINEST logging");
	}
	
	/**
	 * This method flushes, closes and removes all of the currently defined logging handlers.
	 */	
	protected static void clearLoggingHandlers(){
		// getHandlers returns an array, so removing handlers inside the loop does not disturb the
		// iteration.
		Handler[] handlers = logger.getHandlers();
		for(Handler hand : handlers){
			hand.flush();
			try{
				// close runs before removal. If close throws SecurityException, the handler stays
				// attached and the failure is logged through the logger itself.
				hand.close();
				logger.removeHandler(hand);
				
			}catch(SecurityException se){
				logger.logp(Level.SEVERE, CLASSNAME, "clearLogginHandlers()", "Exception removing handler", se);
			}
		}
	}
	
	/**
	 * The handlers for the logger are cleared before supplying a ConsoleHandler at the SEVERE level,
	 * then the exception is logged and the handlers are cleared again.
	 *  
	 * @param message the String message that will be logged with the exception at the SEVERE level.
	 * @param className The class that the exception should be identified under.
	 * @param methodName The method that the exception should be identified under.
	 * @param exception the exception that was caught, to be logged at the SEVERE level.
	 * @throws SecurityException if the console handler cannot be configured.
	 */
	protected static void logFatalException(String message, String className, String methodName, Throwable exception){
		clearLoggingHandlers();
		ConsoleHandler cHand = new ConsoleHandler();
		try{
			cHand.setLevel(Level.SEVERE);
			logger.addHandler(cHand);
			
		}catch(SecurityException se){
			// If the level or handler cannot be set, the handlers are cleared and the exception is
			// rethrown, so the message is never logged.
			clearLoggingHandlers();
			throw se;
		}
		logger.setUseParentHandlers(false);
		logger.logp(Level.SEVERE, className, methodName, message, exception);
		logger.setUseParentHandlers(true);
		
		clearLoggingHandlers();
		
	}

}

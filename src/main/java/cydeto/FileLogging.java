/*
 * Stand-alone program that sends SimpleLogging's shared logger first to an XML log file and then
 * to a plain-text one. It adds a FileHandler, which formats as XML by default, and logs a message.
 * It then replaces every FileHandler on the logger with a text FileHandler using SimpleFormatter
 * and logs a second message. Handlers are flushed and closed before removal, and the shared
 * handlers are cleared at both ends of the run.
 */
package cydeto;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;

/**
 * Code that demonstrates how to set up logging to a File, both xml and 
 * human readable
 * 
 * Will construct the log handlers, sets the Level to all
 * 
 * Will also flush and close the handlers and not use.
 */
public class FileLogging {

  private static final String CLASS_NAME ="FileLogging";
  public static void main(String[] args) {

    // strip existing handlers
    SimpleLogging.clearLoggingHandlers();

    // the method name that can be used across multiple examples
    String methodName = "main(String[] args)";

    // name of the xml log file in your directory
    try {
      String xmlLogFile="FileLoggingLogFile.xml";
      
      // construct the fileHandler
      FileHandler fHand = new FileHandler(xmlLogFile);

      // set to all
      fHand.setLevel(Level.ALL);

      // set the handler
      SimpleLogging.logger.addHandler(fHand);

    } catch (IOException ioe) {
      // Failing to open the XML file is logged as fatal and ends the program with status -1.
      SimpleLogging.logFatalException("Error setting xml logfile", CLASS_NAME,
        methodName,  ioe);
      System.exit(-1);
    } catch (SecurityException se) {
      SimpleLogging.logFatalException("Error setting xml logfile", CLASS_NAME,
        methodName,  se);
      System.exit(-1);      
    }
    
    // write a message to the logs
    SimpleLogging.logger.logp(Level.INFO, CLASS_NAME,methodName, 
      "Got file logging working for the default XML log");

    // getHandlers returns an array, so handlers added inside the loop are not visited by it.
    Handler [] handlers=SimpleLogging.logger.getHandlers();

    // loop on the handlers
    for (Handler hand : handlers) {
      // if a FileHandler, then flush, and remove
      if (hand instanceof FileHandler) {

        // flush, close, remove
        try {
          // Flushing and closing before removal ensures buffered records and the XML tail reach
          // the file.
          hand.flush();
          hand.close();
          SimpleLogging.logger.removeHandler(hand);
        } catch (SecurityException se) {
          SimpleLogging.logFatalException(
            "Exception while closing xml log file", 
            CLASS_NAME, methodName, se);
          System.exit(-1);
        }

        // now setup readable log
        try {
          // name of the text base log
          String humanLogFile="FileLoggingLogFile.txt";
      
          // construct a file handler for human readable
          hand = new FileHandler(humanLogFile);

          // put the simple formatter to it
          hand.setFormatter(new SimpleFormatter());

          // set the handler
          SimpleLogging.logger.addHandler(hand);
        
        } catch (IOException ioe) {
          // Unlike the first setup, a failure here does not exit, so the second message may reach
          // no file.
          SimpleLogging.logFatalException(
            "Exception while setting human readable log file", CLASS_NAME, 
            methodName, ioe);
        } catch (SecurityException se) {
          SimpleLogging.logFatalException(
            "Exception while setting human readable log file", CLASS_NAME, 
            methodName, se);
        }
      }
    }

    SimpleLogging.logger.logp(Level.INFO, CLASS_NAME, methodName, 
      "Got file logging working using human readable log file");

    SimpleLogging.clearLoggingHandlers();
  }
}

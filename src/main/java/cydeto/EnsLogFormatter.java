/*
 * Formats each log record as one line: timestamp, source class, local host name, the host given at
 * construction, level and message.
 */
package cydeto;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Class to format message
 */
public class EnsLogFormatter extends Formatter{
        String EnsHost = "";
    public EnsLogFormatter(String ensHost) {
    EnsHost = ensHost;
    }
    @Override
    public String format(LogRecord record) {
      String localhost = "localhost";
      // The local host name is looked up again for every record; if resolution fails, the text
      // localhost is used instead.
      try {
        localhost = java.net.InetAddress.getLocalHost().getHostName();
      } catch (java.net.UnknownHostException uhe) {
        localhost = "localhost";
      }
     
      return new java.util.Date(record.getMillis()) + "  " +
            record.getSourceClassName() + "@" + localhost + " connected to " + 
            EnsHost + " " + 
            record.getLevel().toString() + ": " + record.getMessage() + "\n";
            
    }
}

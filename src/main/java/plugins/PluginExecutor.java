package plugins;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class which is responsible for executing command.
 * 
 */
public class PluginExecutor {

    /**
     * Argument list for the next run. It runs only while exec is true, which setCommand sets after
     * building a complete list.
     */
    private List<String> command;
    private StringBuilder stdout;
    private StringBuilder stderr;
    private boolean exec;
    
    public PluginExecutor() {
        command = new ArrayList<>();
        stderr = new StringBuilder();
        stdout = new StringBuilder();
        
        setExecutable(false);
    }
    
    /**
     * Returns -1 and keeps the previous command when command, inFile or outFile is null, otherwise
     * 0. The order is: command, then switches with their values, then inFile, then outFile.
     */
    public int setCommand(String command, Map<String, String> argMap, String inFile, String outFile,
            boolean windows) {
        
        if (command == null || inFile == null || outFile == null)
            return -1;
        
        // Cleared first, so if building the list throws midway, execute refuses to run it.
        setExecutable(false);
        this.command.clear();
        
        // On Windows the command is passed to cmd.exe /c so the shell resolves it.
        if (windows) {
            this.command.add("cmd.exe");
            this.command.add("/c");
        }
        this.command.add(command);
        
        if (argMap != null) {
            // Switches appear in the map's iteration order; a null value adds the switch alone.
            for (String sw : argMap.keySet()) {
                String arg = argMap.get(sw);
                this.command.add(checkSwitch(sw));
                if (arg != null)
                    this.command.add(arg);
            }
        }
        this.command.add(inFile);
        this.command.add(outFile);
        setExecutable(true);        
        return 0;
    }
    
    /**
     * Adds dashes unless already present, e.g. "o" becomes "-o" and "output" becomes "--output".
     */
    private String checkSwitch(String sw) {
        StringBuilder sb = new StringBuilder();
        if (!sw.startsWith("-")) {
            if (sw.length() > 1)
                sb.append("--");
            else sb.append("-");
            sb.append(sw);
            return sb.toString();
        } 
        return sw;
    }
    
    private boolean isExecutable() {
        return exec;
    }
    
    private void setExecutable(boolean exec) {
        this.exec = exec;
    }
    
    public String getStdErr() {
        return stderr.toString();
    }
    
    public String getStdout() {
        return stdout.toString();
    }
    
    /**
     * This method executes a command specified via method setCommand().
     * If the command is not set, function returns immediately with error code=-1;
     * Otherwise function executes the command, collects std output and error and waits for it.
     * @return - 0=OK; !=0 - error: the command's exit code, or -1 when it could not be run
     */
    public int execute() {
        
        if(!isExecutable())
            return -1;
        
        // Fresh buffers each run, so output from an earlier run does not carry over.
        stderr = new StringBuilder();
        stdout = new StringBuilder();
        InputStream is;
        try {
            ProcessBuilder pb = new ProcessBuilder(command);
            Process process = pb.start();
            process.getOutputStream().close();

            // Standard error is read in its own thread while standard output is read here, so a
            // process that fills one pipe is not blocked while the other is read.
            InputStream es = process.getErrorStream();
            StringBuilder err = new StringBuilder();
            Thread errReader = new Thread(() -> {
                try {
                    readStd(es, err);
                } catch (IOException e) {
                    err.append(e.getMessage());
                }
            });
            errReader.start();

            is = process.getInputStream();
            readStd(is, stdout);
            errReader.join();
            stderr.append(err);
            return process.waitFor();
        } catch (IOException e) {
            stderr.append("Could not execute command:\n").append(e.getMessage());
            if (e.getMessage().contains("Permission denied"))
                stderr.append("\nPerhaps execute bit is not set?\n");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        
        return -1;
    }
    
    private void readStd(InputStream is, StringBuilder sb) throws IOException {
        InputStreamReader isr = new InputStreamReader(is);
        try (BufferedReader br = new BufferedReader(isr)) {
            String line;
            while ((line = br.readLine()) != null) {
                // Every line ends with "\n" whatever the process used.
                sb.append(line + "\n");
            }
        }
    }
    
    @Override
    public String toString() {
        return command.toString();
    }
}

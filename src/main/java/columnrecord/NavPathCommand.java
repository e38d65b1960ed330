package columnrecord;

/**
 * A command sent on the "nav_path" channel to the page of one main tab (module, e.g. "BabySee"),
 * such as "command_record_column_code": record the column on screen.
 */
public class NavPathCommand {

    private final String module;
    private final String command;

    public NavPathCommand(String module, String command) {
        this.module = module;
        this.command = command;
    }

    public String getModule() {
        return module;
    }

    public String getCommand() {
        return command;
    }
}

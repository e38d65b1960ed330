package playpage;

/**
 * The radio look of the player that a page opens it with: background, ring image around the cover,
 * and the radio type (0 none, 1 morning, 2 night, 3 remote images).
 */
public class PlayerConfigBuilder {
    private String playerBg;
    private String playerCircleBg;
    private int radioType;

    public PlayerConfigBuilder setPlayerBg(String playerBg) {
        this.playerBg = playerBg;
        return this;
    }

    public PlayerConfigBuilder setPlayerCircleBg(String playerCircleBg) {
        this.playerCircleBg = playerCircleBg;
        return this;
    }

    public PlayerConfigBuilder setRadioType(int radioType) {
        this.radioType = radioType;
        return this;
    }

    public String getRadioBgUrl() {
        return playerBg;
    }

    public String getRadioBorderUrl() {
        return playerCircleBg;
    }

    public int getRadioType() {
        return radioType;
    }
}

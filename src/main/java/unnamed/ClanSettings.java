package unnamed;

public class ClanSettings {
}

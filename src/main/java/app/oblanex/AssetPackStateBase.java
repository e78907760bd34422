package app.oblanex;

/** Common part of pack state records: the record id and the pack name, plus its settings. */
public class AssetPackStateBase {
    public int id;
    public String packName;
    public Object settings;

    public AssetPackStateBase() {
    }

    public AssetPackStateBase(int id, String packName) {
        this.id = id;
        this.packName = packName;
    }
}

package common;

/**
 * One entry of the coloring canvas's palette list: a colour swatch, a pattern, a glitter or a sticker.
 * imageId is the drawable the entry paints with (the pattern or glitter tile, the sticker); resourceId is what the
 * row shows: a colour resource for colours, the button image for patterns and glitter.
 */
public class PaletteItem {

    public int id;
    public int imageId;
    public String name;
    public int resourceId;

    public PaletteItem(int id, int imageId, String name, int resourceId) {
        this.id = id;
        this.imageId = imageId;
        this.name = name;
        this.resourceId = resourceId;
    }

    /** The drawable a pattern or glitter entry fills and draws with. */
    public int getPattern() {
        return imageId;
    }

    /** The drawable a sticker entry places on the page. */
    public int getImage() {
        return imageId;
    }
}

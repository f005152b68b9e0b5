package br.com.bellalio.castamere.entity;

import java.io.Serializable;

/**
 * The texts the server sends with a blocked app version, shown by the blocked-version screen.
 */
public class BlockedVersionMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String text;
    public String buttonText;

    public BlockedVersionMessage() {
        super();
    }
}

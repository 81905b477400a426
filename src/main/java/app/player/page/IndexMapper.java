package app.player.page;

/**
 * Maps one index to another.
 */
public interface IndexMapper {
    /**
     * @return The mapped index.
     */
    int mapIndex(final int position);
}

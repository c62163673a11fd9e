/*
 * Draws an orthogonal tile layer by visiting only the columns and rows that overlap the view
 * rectangle set by setView, emitting one quad per tile. Rows are walked from the top index
 * downward and columns left to right, with x and y advanced by the scaled tile size. Each tile is
 * written into the shared vertex buffer, and flips and quarter turns are applied by permuting its
 * texture coordinates. The colour's alpha is the batch tint's alpha times the layer opacity.
 */
package app.tilemap;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.maps.tiled.TiledMapTile;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class OrthogonalTiledRenderer extends BaseMapRenderer
{
    public OrthogonalTiledRenderer(TiledMap map, float unitScale)
    {
        super(map, unitScale);
    }

    @Override
    public void renderTileLayer(TiledMapTileLayer layer)
    {
        final Color  color = batch.getColor();
        final float  pack  = Color.toFloatBits(color.r, color.g, color.b, color.a * layer.getOpacity());

        final int layerWidth = layer.getWidth();
        final int layerHeight = layer.getHeight();

        final float layerTileWidth = layer.getTileWidth() * unitScale;
        final float layerTileHeight = layer.getTileHeight() * unitScale;

        final float layerOffsetX = layer.getOffsetX() * unitScale;
        // the y offset is negated
        final float layerOffsetY = -layer.getOffsetY() * unitScale;

        // The first column is truncated from the view's left edge, and the end adds one tile width
        // so a partly visible last column is kept; both are clamped to the layer. Example: tiles 1
        // unit wide, no offset, view x 2.5 and width 4 give col1 2 and col2 min(width, 7), so
        // columns 2 to 6 are drawn.
        final int col1 = Math.max(0, (int)((viewBounds.x - layerOffsetX) / layerTileWidth));
        final int col2 = Math.min(layerWidth, (int)((viewBounds.x + viewBounds.width + layerTileWidth - layerOffsetX) / layerTileWidth));

        // Rows use the same rule, but the loop below runs from row2 down to row1 inclusive,
        // whereas the column end is exclusive.
        final int row1 = Math.max(0, (int)((viewBounds.y - layerOffsetY) / layerTileHeight));
        final int row2 = Math.min(layerHeight, (int)((viewBounds.y + viewBounds.height + layerTileHeight - layerOffsetY) / layerTileHeight));

        // y starts at the bottom edge of row row2 and xStart at the left edge of col1, both in
        // world units with the layer offsets added.
        float y = row2 * layerTileHeight + layerOffsetY;
        float xStart = col1 * layerTileWidth + layerOffsetX;
        // Local alias of the shared buffer that renderImageLayer also writes.
        final float[] vertices = this.vertices;

        for (int row = row2; row >= row1; row--)
        {
            float x = xStart;

            for (int col = col1; col < col2; col++)
            {
                final TiledMapTileLayer.Cell cell = layer.getCell(col, row);

                // Empty cells still advance x, so later tiles stay in their own columns.
                if (cell == null)
                {
                    x += layerTileWidth;
                    continue;
                }

                final TiledMapTile tile = cell.getTile();

                if (tile != null)
                {
                    final boolean flipX = cell.getFlipHorizontally();
                    final boolean flipY = cell.getFlipVertically();

                    final int rotations = cell.getRotation();

                    TextureRegion region = tile.getTextureRegion();

                    // Per-tile offsets shift the quad, and its size comes from the region rather
                    // than the layer tile size. A 32x64 region on 32x32 tiles reaches one tile
                    // above its row.
                    float x1 = x + tile.getOffsetX() * unitScale;
                    float y1 = y + tile.getOffsetY() * unitScale;
                    float x2 = x1 + region.getRegionWidth() * unitScale;
                    float y2 = y1 + region.getRegionHeight() * unitScale;

                    // As for image layers, V2 is the bottom and V the top texture edge.
                    float u1 = region.getU();
                    float v1 = region.getV2();
                    float u2 = region.getU2();
                    float v2 = region.getV();

                    // Same corner order as renderImageLayer: lower-left, upper-left, upper-right,
                    // lower-right.
                    vertices[0] = x1;
                    vertices[1] = y1;
                    vertices[2] = pack;
                    vertices[3] = u1;
                    vertices[4] = v1;

                    vertices[5] = x1;
                    vertices[6] = y2;
                    vertices[7] = pack;
                    vertices[8] = u1;
                    vertices[9] = v2;

                    vertices[10] = x2;
                    vertices[11] = y2;
                    vertices[12] = pack;
                    vertices[13] = u2;
                    vertices[14] = v2;

                    vertices[15] = x2;
                    vertices[16] = y1;
                    vertices[17] = pack;
                    vertices[18] = u2;
                    vertices[19] = v1;

                    // A horizontal flip swaps u between the left corners (indices 3 and 8) and the
                    // right corners (13 and 18).
                    if (flipX)
                    {
                        vertices[3] = vertices[8] = u2;
                        vertices[13] = vertices[18] = u1;
                    }

                    // A vertical flip swaps v between the bottom corners (indices 4 and 19) and
                    // the top corners (9 and 14).
                    if (flipY)
                    {
                        vertices[4] = vertices[19] = v2;
                        vertices[9] = vertices[14] = v1;
                    }

                    // Rotation runs after the flips, so it turns the already flipped coordinates.
                    // Values other than 1, 2 and 3 match no case and leave the quad unrotated.
                    if (rotations != 0)
                    {
                        switch (rotations)
                        {
                            // Each corner takes the u and v of the next corner in the order
                            // lower-left, upper-left, upper-right, lower-right. The texture's top
                            // edge then runs up the left side: a quarter turn counterclockwise.
                            case 1:
                            {
                                float 
                                tempV = vertices[4];
                                vertices[4] = vertices[9];
                                vertices[9] = vertices[14];
                                vertices[14] = vertices[19];
                                vertices[19] = tempV;

                                float 
                                tempU = vertices[3];
                                vertices[3] = vertices[8];
                                vertices[8] = vertices[13];
                                vertices[13] = vertices[18];
                                vertices[18] = tempU;
                            }

                                break;
                            // Swaps diagonally opposite corners, lower-left with upper-right and
                            // upper-left with lower-right, giving a half turn.
                            case 2:
                            {
                                float tempU = vertices[3];
                                vertices[3] = vertices[13];
                                vertices[13] = tempU;

                                tempU = vertices[8];
                                vertices[8] = vertices[18];
                                vertices[18] = tempU;

                                float tempV = vertices[4];
                                vertices[4] = vertices[14];
                                vertices[14] = tempV;

                                tempV = vertices[9];
                                vertices[9] = vertices[19];
                                vertices[19] = tempV;
                                }

                                break;
                            // Each corner takes the u and v of the previous corner in the same
                            // order, giving a quarter turn clockwise.
                            case 3:
                            {
                                float 
                                tempV = vertices[4];
                                vertices[4] = vertices[19];
                                vertices[19] = vertices[14];
                                vertices[14] = vertices[9];
                                vertices[9] = tempV;

                                float
                                tempU = vertices[3];
                                vertices[3] = vertices[18];
                                vertices[18] = vertices[13];
                                vertices[13] = vertices[8];
                                vertices[8] = tempU;
                            }

                            break;
                        }
                    }

                    // Each tile with a texture is a separate 20-float draw into the batch opened
                    // by beginBatch.
                    batch.draw(region.getTexture(), vertices, 0, 20);
                }

                x += layerTileWidth;
            }

            // Moves down one row per outer iteration, matching the row index counting down from
            // row2.
            y -= layerTileHeight;
        }
    }
}

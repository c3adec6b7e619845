/*
 * Keeps a tile map on screen through an off-screen bitmap that is a little larger than the design
 * screen and is used as a ring buffer: tile positions wrap modulo its size. initCache sizes and
 * creates that bitmap, and updateViewport fills it, fully on redraw or only with the columns and
 * rows that newly came into view. render then copies the visible window to the screen in one to
 * four pieces, or draws base tiles straight from the map when the cache is off. Static fields hold
 * the cached tile range, so initCache and a redrawing updateViewport call come before render uses
 * the cache. Paused and label modes draw attribute labels, drawSprites draws sprite groups and
 * isBlocked tests cells for movement.
 */
package com.app.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.Zentadex.PyramidRune.engine.GameRenderer;
import com.bellebex.gameEngine.FormManager;
import com.braratro.graphics.Painter;

import game.CGame;
import game.GameFlags;
import game.config.DesignSize;

/**
 * All cache state is static, so every instance shares one cache bitmap and one recorded tile
 * range.
 */
public final class TileMapRenderer {
   /**
    * lastCol and lastRow, with firstCol and firstRow below, hold the inclusive tile range now in
    * the cache; updateViewport compares them with each new range to find what to draw.
    */
   static int lastCol;
   static int lastRow;
   /**
    * Used only when scaled is true, in updateViewport's coordinate mapping and in render's view
    * offset and bottom clamp.
    */
   public static int scaleX;
   public static int scaleY;
   public static FormManager[] spriteTypes;
   public static boolean scaled = false;
   /**
    * These are compared with the layer loop index in drawTileRange, so layer 0 reads baseLayer,
    * layer 1 overlayLayer and layer 2 the value from tileAt.
    */
   public static byte LAYER_BASE = 0;
   public static byte LAYER_OVERLAY = 1;
   public static byte LAYER_ATTR = 2;
   /**
    * When false, initCache creates no bitmap and render draws tiles directly through drawObjects.
    */
   public static boolean useBitmapCache = false;
   public TileSet tiles;
   /**
    * Cache size in pixels, always a multiple of 32 as set by initCache.
    */
   static int cacheWidth;
   static int cacheHeight;
   static Bitmap cacheBitmap;
   /**
    * Drawing target for drawTileRange; it paints onto cacheCanvas, which is bound to cacheBitmap.
    */
   public static Painter cacheGraphics;
   public static Canvas cacheCanvas;
   static int firstCol;
   static int firstRow;

   public TileMapRenderer(TileSet tiles) {
      this.tiles = tiles;
   }

   /**
    * Must run after useBitmapCache is set, since only then are the bitmap and its painter created;
    * the sizes are set either way and render uses them for its wrap arithmetic.
    */
   public static void initCache() {
      // An exact multiple gets one spare column: a 480 width gives 512. Otherwise the width is
      // rounded down and two columns are added: 500 gives (15 + 2) * 32 = 544.
      if(DesignSize.width % 32 == 0) {
         cacheWidth = DesignSize.width + 32;
      } else {
         cacheWidth = (DesignSize.width / 32 + 2) * 32;
      }

      // Height gets two spare rows when exact, so 320 gives 384, and 300 gives (9 + 2) * 32 = 352.
      if(DesignSize.height % 32 == 0) {
         cacheHeight = DesignSize.height + 64;
      } else {
         cacheHeight = (DesignSize.height / 32 + 2) * 32;
      }

      if(useBitmapCache) {
         cacheBitmap = Bitmap.createBitmap(cacheWidth, cacheHeight, Bitmap.Config.ARGB_8888);
         cacheGraphics = new Painter();
         cacheCanvas = new Canvas();
         cacheCanvas.setBitmap(cacheBitmap);
         cacheGraphics.setTarget(cacheCanvas, CGame.display);
      }

   }

   // Draws the given tile range into the cache bitmap; positions wrap around, so the cache works as a ring buffer.
   private void drawTileRange(int startCol, int startRow, int endCol, int endRow) {
      // tile is declared outside the loops, so its value carries from one layer to the next.
      int tile = 0;
      // The range is clamped to the map, so callers may pass ranges that run past its edges.
      if(startCol < 0) {
         startCol = 0;
      }

      if(startRow < 0) {
         startRow = 0;
      }

      if(endCol >= this.tiles.cols) {
         endCol = this.tiles.cols - 1;
      }

      if(endRow >= this.tiles.rows) {
         endRow = this.tiles.rows - 1;
      }

      // The start position wraps into the cache. With cacheHeight 384, row 20 starts at 640 % 384
      // = 256.
      int y = startRow * 32 % cacheHeight;

      for(int row = startRow; row <= endRow; ++row) {
         int x = startCol * 32 % cacheWidth;

         for(int col = startCol; col <= endCol; ++col) {
            for(int layer = 0; layer < this.tiles.layers; ++layer) {
               int index = this.tiles.cols * row + col;
               if(layer == LAYER_BASE) {
                  tile = this.tiles.baseLayer[index];
                  // Stored bytes are sign-extended, so values below -1 are masked back to 0..255:
                  // -2 becomes 254. -1 is kept and means no tile.
                  if(tile < -1) {
                     tile &= 255;
                  }
               } else if(layer == LAYER_OVERLAY) {
                  tile = this.tiles.overlayLayer[index];
                  if(tile < -1) {
                     tile &= 255;
                  }
               } else if(layer == LAYER_ATTR) {
                  tile = this.tiles.tileAt(col, row);
               }

               // Only the base layer is drawn. The other layers still update tile, but nothing
               // here uses that value.
               if(tile >= 0 && layer == LAYER_BASE) {
                  try {
                     // tileInfo holds a pair per tile (an index into spriteIds and a transform),
                     // and spriteIds holds a pair per entry (sheet and frame), hence the shifts by
                     // one.
                     int info = this.tiles.tileInfo[tile << 1] & 255;
                     byte transform = this.tiles.tileInfo[(tile << 1) + 1];
                     tile = info << 1;
                     byte sheet = this.tiles.spriteIds[tile++];
                     int frame = this.tiles.spriteIds[tile] & 255;
                     TileSet.sprites[sheet & 255].draw(cacheGraphics, frame, x, y, transform, false, 1.0F, 1.0F, false, 0, false, 0.0F);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }

            x += 32;
            // Subtracting once is enough because x grows by 32 and cacheWidth is a multiple of 32.
            if(x >= cacheWidth) {
               x -= cacheWidth;
            }
         }

         y += 32;
         if(y >= cacheHeight) {
            y -= cacheHeight;
         }
      }

   }

   /**
    * Draws a label pass over every cell whose top-left lies in the screen window starting at pixel
    * (x, y). endCol is inclusive, so x = 40 with a 480 width gives columns 1 to 16.
    */
   private void drawTileLabels(int x, int y, Painter painter) {
      int startCol = x / 32;
      int endCol = (DesignSize.width + x) / 32;
      int row = y / 32;

      for(int endRow = (DesignSize.height + y) / 32;
         row <= endRow; ++row
      ) {
         for(int col = startCol; col <= endCol; ++col) {
            painter.save();
            int tile = this.tiles.tileAt(col, row);
            // The case is picked by the cell's tileAt value; listed values set a colour and fill
            // style, most also write a number, and all others draw nothing.
            switch (tile) {
               case 4:
                  painter.setColor(16777184);
                  painter.useFillStyle();
                  painter.setColor(0);
                  painter.drawStringAligned(String.valueOf(4), 20);
                  break;
               case 5:
                  painter.setColor(16773120);
                  painter.useFillStyle();
                  painter.setColor(0);
                  painter.drawStringAligned(String.valueOf(5), 20);
                  break;
               case 6:
                  painter.setColor(1044704);
                  painter.useFillStyle();
                  painter.setColor(0);
                  painter.drawStringAligned(String.valueOf(6), 20);
                  break;
               case 7:
                  painter.setColor(61632);
                  painter.useFillStyle();
                  painter.setColor(0);
                  painter.drawStringAligned(String.valueOf(7), 20);
                  break;
               case 8:
                  painter.setColor(65504);
                  painter.useFillStyle();
                  painter.setColor(0);
                  painter.drawStringAligned(String.valueOf(8), 20);
                  break;
               case 9:
                  painter.setColor(65472);
                  painter.useFillStyle();
                  painter.setColor(0);
                  painter.drawStringAligned(String.valueOf(9), 20);
                  break;
               // Case 10 writes the column index rather than the value.
               case 10:
                  if((CGame.mapRenderer.tiles.tileAt(col, row) & 64) == 64) {
                     painter.setColor(11141290);
                     painter.useFillStyle();
                  } else {
                     painter.setColor(11141120);
                     painter.useFillStyle();
                  }

                  painter.setColor(0);
                  painter.drawStringAligned(String.valueOf(col), 20);
                  break;
               case 12:
                  painter.setColor(65472);
                  painter.useFillStyle();
                  painter.setColor(0);
                  painter.drawStringAligned(String.valueOf(9), 20);
                  break;
               case 13:
                  painter.setColor(65262);
                  painter.useFillStyle();
                  break;
               case 17:
                  painter.setColor(65262);
                  painter.useFillStyle();
                  break;
               case 25:
                  painter.setColor(1160837);
                  painter.useFillStyle();
                  break;
               case 26:
                  painter.setColor(15769348);
                  painter.useFillStyle();
                  break;
               case 28:
                  painter.setColor(1044704);
                  painter.useFillStyle();
                  painter.setColor(0);
                  painter.drawStringAligned(String.valueOf(28), 20);
                  break;
               case 29:
                  painter.setColor(65504);
                  painter.useFillStyle();
                  painter.setColor(0);
                  painter.drawStringAligned(String.valueOf(29), 20);
                  break;
               case 30:
                  painter.setColor(65472);
                  painter.useFillStyle();
                  painter.setColor(0);
                  painter.drawStringAligned(String.valueOf(30), 20);
                  break;
               default:
                  break;
            }

            painter.restore();
         }
      }

   }

   /**
    * Draws base-layer tiles straight to the painter. Rows run from one above startRow to two past
    * the view height, and columns run to one past the view width, so partly visible edge tiles are
    * covered.
    */
   private void drawObjects(Painter painter, int startCol, int startRow, int offsetX, int offsetY) {
      int row = startRow - 1;
      int endRow = (DesignSize.viewHeight >> 5) + row + 2;
      int endCol = (DesignSize.viewWidth >> 5) + startCol + 1;

      // Negative rows are skipped. The first row past the map ends the whole method, while a
      // column past the map only ends that row.
      for(; row <= endRow; ++row) {
         if(row >= 0) {
            if(row >= this.tiles.rows) {
               return;
            }

            for(int col = startCol; col <= endCol; ++col) {
               if(col >= 0) {
                  if(col >= this.tiles.cols) {
                     break;
                  }

                  // Tiles are placed relative to the first column and row, shifted left and up by
                  // the pixel offset inside that tile.
                  int x = (col - startCol) * TileSet.tileWidth - offsetX;
                  int y = (row - startRow) * TileSet.tileHeight - offsetY;
                  int tile = this.tiles.baseLayer[this.tiles.cols * row + col];
                  // -1 stays -1 and is skipped below; all other values are masked to 0..255 in the
                  // same way as in drawTileRange.
                  if(tile != -1) {
                     tile &= 255;
                  }

                  // Nothing is drawn while scaled is true, so the call after the cache copy in
                  // render draws tiles only when scaled is false.
                  if(!scaled && tile >= 0) {
                     int info = this.tiles.tileInfo[tile << 1] & 255;
                     byte transform = this.tiles.tileInfo[(tile << 1) + 1];
                     int spriteIndex = info << 1;
                     int sheet = this.tiles.spriteIds[spriteIndex] & 255;
                     int frame = this.tiles.spriteIds[spriteIndex + 1] & 255;
                     TileSet.sprites[sheet].draw(painter, frame, x, y, transform, false, 1.0F, 1.0F, false, 0, false, 0.0F);
                  }
               }
            }
         }
      }

   }

   /**
    * Copies a width by height area of the cache, starting at (srcX, srcY), to (destX, destY).
    */
   private static void drawCachedRegion(Painter painter, int srcX, int srcY, int width, int height, int destX, int destY) {
      painter.save();
      painter.clipRect(destX, destY, width, height);
      // The whole bitmap is offset so that the source corner lands on the destination, and the
      // clip keeps only the wanted part. srcX 128 and destX 0 draw the bitmap at -128. Save and
      // restore keep the clip from leaking into later drawing.
      painter.drawBitmapAligned(cacheBitmap, destX - srcX, destY - srcY, 20);
      painter.restore();
   }

   /**
    * x and y are the view's top-left in map pixels. With redraw false, only tiles that newly
    * entered the range are drawn, which relies on the cache still holding the last range.
    */
   public final void updateViewport(int x, int y, boolean redraw) {
      if(!GameFlags.paused) {
         if(scaled) {
            x = DesignSize.width * x / this.tiles.pixelWidth / scaleX;
            y = DesignSize.height * y / this.tiles.pixelHeight / scaleY;
         }

         // endCol adds the width rounded up to whole tiles, so width 480 gives startCol + 15,
         // which is 16 columns of 32 pixels and fills a 512-wide cache exactly.
         int startCol = x / 32;
         int endCol = startCol + (DesignSize.width + 32 - 1) / 32;
         int startRow = y / 32;
         int endRow = DesignSize.height / 32 + startRow + 1;
         // Redraw clears the whole cache and records the new range, so the checks below find
         // nothing changed.
         if(redraw) {
            cacheBitmap.eraseColor(0);
            this.drawTileRange(startCol, startRow, endCol, endRow);
            firstCol = startCol;
            firstRow = startRow;
            lastCol = endCol;
            lastRow = endRow;
         }

         int to;
         int from;
         // Only the columns and rows that scrolled into view are redrawn.
         if(firstCol != startCol || lastCol != endCol) {
            // When scrolling right, the columns after the old lastCol are drawn; when scrolling
            // left, those before the old firstCol. From columns 3..18 to 4..19 only column 19 is
            // drawn, and it overwrites the wrapped slot column 3 used.
            if(firstCol < startCol) {
               from = lastCol + 1;
               to = endCol;
            } else {
               from = startCol;
               to = firstCol - 1;
            }

            this.drawTileRange(from, startRow, to, endRow);
            firstCol = startCol;
            lastCol = endCol;
         }

         // Rows are handled after columns and use the new column range, so the corner exposed by a
         // diagonal scroll is included.
         if(firstRow != startRow || lastRow != endRow) {
            if(firstRow < startRow) {
               from = lastRow + 1;
               to = endRow;
            } else {
               from = startRow;
               to = firstRow - 1;
            }

            this.drawTileRange(startCol, from, endCol, to);
            firstRow = startRow;
            lastRow = endRow;
         }

      }
   }

   /**
    * x and y are the view's top-left in map pixels; while paused, only the label pass is drawn,
    * clipped to the screen.
    */
   public final void render(Painter painter, int x, int y) {
      if(GameFlags.paused) {
         painter.save();
         painter.clipRect(0, 0, DesignSize.width, DesignSize.height);
         painter.setColor(10461087);
         painter.useFillStyle();
         this.drawTileLabels(x, y, painter);
         painter.restore();
      } else {
         int bottom = 0;
         int left;
         int right;
         int viewY;
         if(scaled) {
            // The view offset is rescaled from the map's scroll range to the range scaleX - width:
            // pixelWidth - width maps to scaleX - width.
            int viewX = (scaleX - DesignSize.width) * x / (this.tiles.pixelWidth - DesignSize.width);
            viewY = (scaleY - DesignSize.height) * y / (this.tiles.pixelHeight - DesignSize.height);
            left = viewX % cacheWidth;
            right = (viewX + DesignSize.width) % cacheWidth;
         } else {
            // left and top are the view's top-left inside the cache, and right and bottom are its
            // far edges, wrapped. With cacheWidth 512 and width 480, x = 100 gives left 100 and
            // right 580 % 512 = 68.
            left = x % cacheWidth;
            right = (DesignSize.width + x) % cacheWidth;
            viewY = y;
         }

         int top;
         if(scaled) {
            // At or past the lowest scrolled position the view is pinned there and bottom stays 0,
            // so the copy below takes the full height from top and the second piece has zero
            // height.
            if(viewY >= scaleY - DesignSize.viewHeight) {
               top = (scaleY - DesignSize.viewHeight) % cacheHeight;
               viewY = (scaleY - DesignSize.viewHeight) % cacheHeight;
            } else {
               top = viewY % cacheHeight;
               bottom = (DesignSize.height + viewY) % cacheHeight;
            }
         } else {
            top = viewY % cacheHeight;
            bottom = (DesignSize.height + viewY) % cacheHeight;
         }

         // The cached area may wrap at the bitmap edges, so it is drawn in up to four parts.
         if(!useBitmapCache) {
            // Without the cache, the view's tile column and row and the pixel offset inside that
            // tile are passed on: x = 100 gives column 3 and offset 4.
            short row = (short)(y / 32);
            short col = (short)(x / 32);
            byte offsetY = (byte)(y % 32);
            byte offsetX = (byte)(x % 32);
            this.drawObjects(painter, col, row, offsetX, offsetY);
         } else if(right > left) {
            if(bottom > top) {
               drawCachedRegion(painter, left, top, DesignSize.width, DesignSize.height, 0, 0);
            } else {
               drawCachedRegion(painter, left, top, DesignSize.width, DesignSize.height - bottom, 0, 0);
               drawCachedRegion(painter, left, 0, DesignSize.width, bottom, 0, 0 + DesignSize.height - bottom);
            }
         } else if(bottom > top) {
            drawCachedRegion(painter, left, top, DesignSize.width - right, DesignSize.height, 0, 0);
            drawCachedRegion(painter, 0, top, right, DesignSize.height, 0 + DesignSize.width - right, 0);
         } else {
            drawCachedRegion(painter, left, top, DesignSize.width - right, DesignSize.height - bottom, 0, 0);
            drawCachedRegion(painter, left, 0, DesignSize.width - right, bottom, 0, 0 + DesignSize.height - bottom);
            drawCachedRegion(painter, 0, top, right, DesignSize.height - bottom, 0 + DesignSize.width - right, 0);
            drawCachedRegion(painter, 0, 0, right, bottom, 0 + DesignSize.width - right, 0 + DesignSize.height - bottom);
         }

         if(scaled) {
            short row = (short)(y / 32);
            short col = (short)(x / 32);
            byte offsetY = (byte)(y % 32);
            byte offsetX = (byte)(x % 32);
            this.drawObjects(painter, col, row, offsetX, offsetY);
         }

         // The batch is ended before these direct fills and begun again afterwards, so drawing
         // after render still runs inside it.
         if(GameFlags.showLabels) {
            GameRenderer.batch.end();
            CGame.viewport.resetColor();
            CGame.viewport.fillRect(DesignSize.width, DesignSize.height);
            painter.save();
            this.drawTileLabels(x, viewY, painter);
            painter.restore();
            GameRenderer.batch.begin();
         }

      }
   }

   // Each entry holds four values: sprite definition, transform, x offset and y offset.
   public final void drawSprites(Painter painter, int x, int y, int index) {
      // The entry count is the array length divided by four: twelve values give three sprites.
      int count = this.tiles.spriteEntries[index].length >> 2;

      for(int i = 0; i < count; i++) {
         int base = i << 2;
         int definition = this.tiles.spriteEntries[index][base] & 255;
         short transform = this.tiles.spriteEntries[index][base + 1];
         short offsetX = this.tiles.spriteEntries[index][base + 2];
         short offsetY = this.tiles.spriteEntries[index][base + 3];
         // spriteDefs holds a sheet and frame pair for each definition, so the masked definition
         // is doubled to find its pair.
         int definitionIndex = definition << 1;
         int sheet = this.tiles.spriteDefs[definitionIndex] & 255;
         int frame = this.tiles.spriteDefs[definitionIndex + 1] & 255;
         TileSet.sprites[sheet].draw(painter, frame, x + offsetX, offsetY + y, transform, false, 1.0F, 1.0F, false, 0, false, 0.0F);
      }

   }

   /**
    * x and y are map pixel positions.
    */
   public final boolean isBlocked(int x, int y) {
      // The index is computed before the range checks; the checks below cover the cases where it
      // would be wrong.
      int index = y / TileSet.tileHeight * this.tiles.cols + x / TileSet.tileWidth;
      // A position outside the map counts as blocked, as does a cell whose attribute has the
      // value 10 in its low five bits.
      if(x < 0 || y < 0 || x / TileSet.tileWidth >= this.tiles.cols || index < 0 || index >= this.tiles.baseLayer.length || (this.tiles.attrLayer[index] & 31) == 10) {
         return true;
      }
      return false;
   }

}

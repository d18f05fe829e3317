/*
 * Loads a binary map into ten layers of rows of MapObjects and draws a window of those rows around
 * a given height. load calls readLayers, which fills the shared ObjectTable from the stream and
 * reads layers 1 to 9 using that table for each object's image name, size and flip. readLayers
 * then clears the table again, and layer 0 gets no data from the stream. Only after a successful
 * read does load derive gates from layer 2, and trackpoints, checkpoints and left and right edges
 * from layer 9. Those builders therefore rely on the layers having been read first.
 */
import java.io.DataInputStream;
import java.io.IOException;

public final class WorldMap {
	ImageHolder snowTexture;

	ObjectRow[] layers;

	/**
	 * Number of checkpoint markers in layer 9; checkpointIds holds their y values in row order.
	 */
	int checkpointTotal;

	int[] checkpointIds;

	int trackpointCount;

	/**
	 * Each entry's position is the marker's centre x, and its score is the marker's bottom y.
	 */
	RunState[] trackpoints;

	int gateCount;

	/**
	 * Built only from layer 2; finished is false for red gates and true for blue ones.
	 */
	RunState[] gates;

	Timeline leftEdges;

	Timeline rightEdges;

	public WorldMap() {
		layers = null;

		checkpointIds = null;

		trackpoints = null;

		gates = null;

		leftEdges = null;

		rightEdges = null;

		snowTexture = ImageCache.loadImage("/snow.png");
	}

	/**
	 * Returns 1 after a complete read and 0 when any exception escapes readLayers, and the derived
	 * lists are rebuilt only on 1. A failed read can leave layers partly filled, because
	 * readLayers clears the old map before reading.
	 */
	public final int load(String mapName) {
		int success = 0;
		DataInputStream in = null;

		try {
			readLayers(in = new DataInputStream(ResourceLoader.openResource(mapName)));
			success = 1;
		} catch (Exception e) {
			success = 0;

			Logger.log(
				16,
				new StringBuffer().append("WorldMap ").append(mapName).append(" loading error!!!").toString());
		}
		// The empty catch also swallows the NullPointerException raised when the resource never
		// opened and in is still null.
		try {
			in.close();
		} catch (Exception e) {
		}

		if (success > 0) {
			buildTrackpoints();

			// On track 2 no gates are built, so getGate returns null for every non-negative index.
			if (GameController.currentTrack != 2) {
				buildGates();
			} else {
				gateCount = 0;
				gates = null;
			}

			buildCheckpoints();

			buildEdges();
		}

		return success;
	}

	/**
	 * After the object table, the stream holds, for each layer 1 to 9, an int row count. Each row
	 * then has an int object count, and each object a byte id and an int packed position.
	 */
	private int readLayers(DataInputStream dataInput) throws IOException {
		clear();

		ObjectTable.clearObjects();
		ObjectTable.readObjects(dataInput);

		layers = new ObjectRow[10];
		layers[0] = new ObjectRow();

		for (int l = 1; l < 10; l++) {
			layers[l] = new ObjectRow();

			layers[l].clear();

			int columnCount = layers[l].columnCount = dataInput.readInt();

			layers[l].columns = new MapObjectList[columnCount];

			for (int c = 0; c < columnCount; c++) {
				layers[l].columns[c] = new MapObjectList();

				layers[l].columns[c].items.removeAllElements();

				int mapObjectTotal = dataInput.readInt();

				for (int o = 0; o < mapObjectTotal; o++) {
					MapObject mapObject = new MapObject();

					byte objectId = dataInput.readByte();
					SaveRecord dtoObjectData = ObjectTable.getObject(objectId);

					// A missing id only prints a message; the label read below then throws, and
					// load reports failure.
					if (dtoObjectData == null) {
						System.out.println(new StringBuffer().append("ERROR: Bad object ID (").append(objectId).append(
							")").toString());
					}

					boolean isValid = true;

					// read Xpos and Ypos
					int packedPos = dataInput.readInt();
					// The high 16 bits hold x in sign-and-magnitude form and the low 16 bits hold
					// y from 0 to 65535. 0x00640020 gives x 100, y 32, and 0x80050040 gives x -5,
					// y 64.
					int xPos = packedPos >> 16;
					int yPos = packedPos & 0xFFFF;

					if ((xPos & 0x8000) > 0) {
						xPos = -(xPos & 0x7FFF);
					}

					mapObject.x = xPos;
					mapObject.y = yPos;

					boolean needsTexture = true;

					String label = new String(dtoObjectData.label);

					// Size and flip come from the table entry's rank, score and unlocked fields.
					mapObject.width = dtoObjectData.rank;
					mapObject.height = dtoObjectData.score;
					mapObject.flip = dtoObjectData.unlocked ? 1 : 0;

					// Comparing interned strings with == matches by content, because string
					// literals are interned.
					if (label.intern() == "checkpoint_marker.png") {
						mapObject.isCheckpoint = true;

						// Clearing needsTexture keeps the marker in its row even though no
						// texture is loaded for it.
						needsTexture = false;
					} else if (label.intern() == "left_edge_marker.png") {
						mapObject.isLeftEdge = true;

						needsTexture = false;
					} else if (label.intern() == "right_edge_marker.png") {
						mapObject.isRightEdge = true;

						needsTexture = false;
					} else if (label.intern() == "trackpoint_marker.png") {
						mapObject.isTrackpoint = true;

						needsTexture = false;

					} else {
						needsTexture = true;

						if (label.intern() == "blue_gate_a.png") {
							mapObject.isBlueGate = true;
						} else if (label.intern() == "blue_stick_a.png") {
							mapObject.isBlueGate = true;
						} else if (label.intern() == "red_gate_a.png") {
							mapObject.isRedGate = true;
						} else if (label.intern() == "red_stick_a.png") {
							mapObject.isRedGate = true;
						} else if (label.intern() == "rabbit.png") {
							mapObject.isRabbit = true;
							mapObject.isMoving = true;

							// Rabbits get moveDelay 0 (stationary) or 5 to 7; birds below get 0 or
							// 6.
							mapObject.moveDelay = Game.random.nextInt(4);

							if (mapObject.moveDelay > 0) {
								mapObject.moveDelay += 4;
							}

						} else if (label.intern() == "bird.png") {
							mapObject.isMoving = true;

							mapObject.moveDelay = Game.random.nextInt(2);

							if (mapObject.moveDelay > 0) {
								mapObject.moveDelay += 5;
							}
						} else if ((label.intern() == "flag_aus.png")
							|| (label.intern() == "flag_can.png")
							|| (label.intern() == "flag_fin.png")
							|| (label.intern() == "flag_fr.png")
							|| (label.intern() == "flag_german.png")
							|| (label.intern() == "flag_ita.png")
							|| (label.intern() == "flag_nor.png")
							|| (label.intern() == "flag_swe.png")
							|| (label.intern() == "flag_switz.png")
							|| (label.intern() == "flag_usa.png")) {
							mapObject.isFlag = true;
						}

						mapObject.texture = ImageCache.loadImage(
								new StringBuffer().append("/").append(label).toString(), 0, 0, null);
					}

					// Maps the 0 or 1 set above to 0 or 2, the values MapObject.draw passes to
					// Painter.
					if (mapObject.flip != 0) {
						mapObject.flip = 2;
					} else {
						mapObject.flip = 0;
					}

					// Objects that need an image but got none are dropped from the row.
					if (needsTexture && (mapObject.texture == null)) {
						isValid = false;
						System.out.println(
							new StringBuffer().append("(nRecquireTexture>0 && m_Texture==null) [").append(label).append(
								"]").toString());
					} else {
						mapObject.frameCount = 1;

						// the texture holds the frames side by side
						if (mapObject.texture != null && mapObject.width > 0) {
							int w = mapObject.width / GameController.scaleFactor;
							mapObject.frameCount = mapObject.texture.getWidth() / w;

							if (mapObject.frameCount == 0) {
								mapObject.frameCount = 1;
							}
						}

						isValid = true;
					}

					if (isValid) {
						layers[l].columns[c].items.addElement(mapObject);
					}
				}
			}
		}

		ObjectTable.clearObjects();

		return 1; // successful
	}

	/**
	 * Rows are 128 map units tall. The window runs from two rows above positionY's row to
	 * visibleTiles rows below it, clamped to the layer; with positionY 600 and visibleTiles 6 that
	 * is rows 2 to 10.
	 */
	public final void draw(float positionX, float positionY, int layerFrom, int layerTo) {
		int visibleRowStart = (int) positionY / 128;

		for (int l = layerFrom; l <= layerTo; l++) {
			ObjectRow row = layers[l];

			int visibleRowEnd = visibleRowStart + GameController.visibleTiles;
			int lastRow = visibleRowEnd;
			int firstRow = visibleRowStart - 2;

			if (firstRow < 0) {
				firstRow = 0;
			}

			if (lastRow >= row.columnCount) {
				lastRow = row.columnCount - 1;
			}

			for (int y = firstRow; y <= lastRow; y++) {
				MapObjectList column = row.columns[y];
				int count = column.items.size();

				for (int h = 0; h < count; h++) {
					((MapObject) column.items.elementAt(h)).draw(positionX, positionY);
				}
			}
		}
	}

	/**
	 * Resets the layers and the checkpoint, gate and trackpoint arrays; the edge timelines and
	 * trackpointCount are rebuilt by the next successful load.
	 */
	public final void clear() {
		if (layers != null) {
			for (int l = 0; l < 10; l++) {
				if (layers[l] != null) {
					layers[l].clear();
					layers[l] = null;
				}
			}

			layers = null;
		}

		checkpointTotal = 0;
		checkpointIds = null;
		gateCount = 0;
		gates = null;
		trackpoints = null;
	}

	/**
	 * Counts gates first to size the array, then fills it in the same row-by-row order, so gate
	 * indices follow map order from the first row.
	 */
	private void buildGates() {
		gateCount = 0;

		int columns = layers[2].columnCount;

		for (int x = 0; x < columns; x++) {
			int count = layers[2].columns[x].items.size();

			for (int i = 0; i < count; ) {
				MapObject obj = layers[2].columns[x].getItem(i);

				if (obj.isRedGate) {
					gateCount++;
				} else if (obj.isBlueGate) {
					gateCount++;
				}

				i++;
			}
		}

		if (gateCount == 0) {
			return;
		}

		gates = new RunState[gateCount];

		int count = 0;

		for (int x = 0; x < columns; x++) {
			int count2 = layers[2].columns[x].items.size();

			for (int i = 0; i < count2; ) {
				MapObject obj = layers[2].columns[x].getItem(i);

				if (obj.isRedGate) {
					gates[count] = new RunState();
					// position is the gate's centre x and score its bottom y: x 100, width 40, y
					// 500 and height 60 give 120 and 560.
					gates[count].position = obj.x + (obj.width / 2);
					gates[count].score = (obj.y + obj.height);
					gates[count].finished = false;
					gates[count].target = obj;

					count++;
				} else if (obj.isBlueGate) {
					gates[count] = new RunState();
					gates[count].position = obj.x + (obj.width / 2);
					gates[count].score = (obj.y + obj.height);
					gates[count].finished = true;
					gates[count].target = obj;

					count++;
				}

				i++;
			}
		}
	}

	/**
	 * Indices at or past gateCount give null, which covers maps with no gates.
	 */
	public final RunState getGate(int gate) {
		if (gate < gateCount) {
			return gates[gate];
		} else {
			return null;
		}
	}

	/**
	 * Uses the same two-pass count-then-fill as buildGates; with no checkpoints, checkpointIds
	 * stays null from clear.
	 */
	private void buildCheckpoints() {
		checkpointTotal = 0;

		int columns = layers[9].columnCount;

		for (int x = 0; x < columns; x++) {
			int count = layers[9].columns[x].items.size();

			for (int i = 0; i < count; ) {
				MapObject obj = layers[9].columns[x].getItem(i);

				if (obj.isCheckpoint) {
					checkpointTotal++;
				}

				i++;
			}
		}

		if (checkpointTotal == 0) {
			return;
		}

		checkpointIds = new int[checkpointTotal];

		int index = 0;

		for (int x = 0; x < columns; x++) {
			int count = layers[9].columns[x].items.size();

			for (int i = 0; i < count; ) {
				MapObject obj = layers[9].columns[x].getItem(i);

				if (obj.isCheckpoint) {
					checkpointIds[index++] = obj.y;
				}

				i++;
			}
		}
	}

	/**
	 * The timelines are recreated on each successful load and fed each edge marker's x and y in
	 * row order.
	 */
	private void buildEdges() {
		leftEdges = new Timeline();

		rightEdges = new Timeline();

		int columns = layers[9].columnCount;

		for (int x = 0; x < columns; x++) {
			int count = layers[9].columns[x].items.size();

			for (int i = 0; i < count; ) {
				MapObject obj = layers[9].columns[x].getItem(i);

				if (obj.isLeftEdge) {
					leftEdges.addEntry(obj.x, obj.y);
				} else if (obj.isRightEdge) {
					rightEdges.addEntry(obj.x, obj.y);
				}

				i++;
			}
		}
	}

	/**
	 * Uses two passes like buildCheckpoints; with no markers, trackpoints stays null from clear.
	 */
	private void buildTrackpoints() {
		trackpointCount = 0;

		int columns = layers[9].columnCount;

		for (int x = 0; x < columns; x++) {
			int count = layers[9].columns[x].items.size();

			for (int i = 0; i < count; ) {
				MapObject obj = layers[9].columns[x].getItem(i);

				if (obj.isTrackpoint) {
					trackpointCount++;
				}

				i++;
			}
		}

		if (trackpointCount == 0) {
			return;
		}

		trackpoints = new RunState[trackpointCount];

		int index = 0;

		for (int x = 0; x < columns; x++) {
			int count = layers[9].columns[x].items.size();

			for (int i = 0; i < count; ) {
				MapObject obj = layers[9].columns[x].getItem(i);

				if (obj.isTrackpoint) {
					trackpoints[index] = new RunState();
					trackpoints[index].position = obj.x + (obj.width / 2);
					trackpoints[index].score = (obj.y + obj.height);
					index++;
				}

				i++;
			}
		}
	}
}

package hec.ras.model;

import java.io.Serializable;

/**
 * Holds the corners of the cut's bounding box and its left, right and open-side lines. Each starts
 * empty.
 */
class CutBound implements Serializable {
	/// bounding box of cut
	Dpoint left = new Dpoint();
	Dpoint right = new Dpoint();

	// bounding lines
	Dline leftConstr = new Dline();
	Dline rightConstr = new Dline();
	Dline openSection = new Dline();
}

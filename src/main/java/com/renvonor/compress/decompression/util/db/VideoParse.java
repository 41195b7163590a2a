package com.renvonor.compress.decompression.util.db;

import java.io.Serializable;

public class VideoParse implements Serializable {
}

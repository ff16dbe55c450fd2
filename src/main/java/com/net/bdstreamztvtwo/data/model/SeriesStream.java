package com.net.bdstreamztvtwo.data.model;

// A VOD entry of get_vod_streams, which the refresh stores as its "series streams": the same
// fields as a live stream.
public class SeriesStream extends LiveStream {
}

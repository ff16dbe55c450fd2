package com.net.bdstreamztvtwo.data.model;

public class VideoList {
}

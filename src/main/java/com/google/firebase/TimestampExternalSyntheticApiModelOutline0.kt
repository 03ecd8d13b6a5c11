/*
 * Top-level factory functions each construct one Android media builder, a codec performance point
 * or a comparator-ordered priority queue, so callers can create them without calling constructors
 * directly.
 */
package com.google.firebase

import android.media.AudioTrack
import android.media.MediaCodecInfo
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent

import java.util.Comparator
import java.util.PriorityQueue

/**
 * Each of these four functions takes no arguments, does nothing and returns Unit.
 */
fun noOp() = Unit
fun noOpOne() = Unit
fun noOpTwo() = Unit
fun noOpThree() = Unit

fun newAudioTrackBuilder() = AudioTrack.Builder()

fun newPerformancePoint(width: Int, height: Int, frameRate: Int) =
    MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate)

fun newNetworkEventBuilder() = NetworkEvent.Builder()

fun newPlaybackMetricsBuilder() = PlaybackMetrics.Builder()

fun newPlaybackStateEventBuilder() = PlaybackStateEvent.Builder()

/**
 * The queue's head is always the element the comparator ranks smallest.
 */
fun <T> newPriorityQueue(comparator: Comparator<in T>) = PriorityQueue(comparator)

/*
 * Decodes the raw bytes of one remote response and hands the outcome to the main handler. The
 * responseType fixed at construction picks the branch. Most branches first let
 * RemoteSync.postIfFailed take a failed errorType. They then parse the bytes through remoteSync
 * into a model object, a typed list or a JsonObject whose boolean flag becomes an ErrorType. Each
 * result is posted as a runnable carrying this object to remoteSync.mainHandler, so the runnable
 * can read callback back. A RemoteSyncParseException in any parsing branch is reported through
 * remoteSync.postAlbumsResponse with UnknownError and a null body.
 */
package com.peldelin.aremote.appv1.remote;

import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.AlbumsResponse;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.ArtistsResponse;
import com.peldelin.aremote.appv1.remote.model.FavoriteSortCriteriaResponse;
import com.peldelin.aremote.appv1.remote.model.FeaturedViewSettings;
import com.peldelin.aremote.appv1.remote.model.FilterCriteria;
import com.peldelin.aremote.appv1.remote.model.Playlist;
import com.peldelin.aremote.appv1.remote.model.PlayQueueRows;
import com.peldelin.aremote.appv1.remote.model.PlaylistFiltersResponse;
import com.peldelin.aremote.appv1.remote.model.PlaylistItems;
import com.peldelin.aremote.appv1.remote.model.PlaylistsResponse;
import com.peldelin.aremote.appv1.remote.model.ProtocolVersion;
import com.peldelin.aremote.appv1.remote.model.SearchResult;
import com.peldelin.aremote.appv1.remote.model.StreamingAlbumsResponse;
import com.peldelin.aremote.appv1.remote.model.StreamingFeaturedCategory;
import com.peldelin.aremote.appv1.remote.model.StreamingFeaturedType;
import com.peldelin.aremote.appv1.remote.model.Track;
import com.peldelin.aremote.appv1.remote.model.TrackResponse;
import com.peldelin.aremote.appv1.remote.model.TrackSection;

import android.location.Criteria;
import android.support.v4.media.f_2;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import errors.ErrorType;
import logging.Logger2;
import com.google.gson.JsonObject;

public final class RemoteSyncCallback implements BytesCallback {
	/**
	 * Supplies the parsers, mainHandler and the connected flag that case 7 writes.
	 */
	public final RemoteSync remoteSync;
	/**
	 * Not called from onBytes; the posted runnables read it back from this object, as CallbackTask
	 * and DispatchTask do.
	 */
	public final ResultCallback callback;
	/**
	 * Chooses both how the body is parsed and what is posted; values 0 to 28 have their own case,
	 * and any other value falls to the default branch.
	 */
	public final int responseType;

	public RemoteSyncCallback( RemoteSync remoteSync, ResultCallback callback, int responseType ) {
		this.responseType = responseType;
		this.remoteSync = remoteSync;
		this.callback = callback;
	}

	/**
	 * Each branch passes its outcome on by posting to remoteSync.mainHandler or by calling
	 * remoteSync, so callback is never invoked directly on the thread that delivers the bytes.
	 */
	@Override
	public void onBytes( ErrorType errorType, byte[] bytes ) {
		switch( this.responseType ) {
			case 0:
				Logger2.d( "RemoteSync", "onResponse" );
				// When postIfFailed returns true, the branch breaks without reading the bytes;
				// otherwise parsing proceeds. The same guard opens every case from 0 to 26.
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						// The anonymous Gson TypeToken keeps the generic List<Playlist> type at
						// runtime, so the body is parsed as a list of Playlist objects and not as
						// raw maps.
						List<Playlist> output = (List) this.remoteSync.parseBodyAs( bytes, (new TypeToken<List<Playlist>>() {
						}).getType() );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, output, 12 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						// Every parsing case ends here on failure: the error goes out through
						// postAlbumsResponse with UnknownError and no body, whatever shape that
						// case expected.
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 1:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						List<StreamingFeaturedType> output = (List) this.remoteSync.parseBodyAs( bytes, (new TypeToken<List<StreamingFeaturedType>>() {
						}).getType() );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, output, 15 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 2:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						List<StreamingFeaturedCategory> output = (List) this.remoteSync.parseBodyAs( bytes, (new TypeToken<List<StreamingFeaturedCategory>>() {
						}).getType() );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, output, 16 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 3:
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						(new TypeToken<Criteria>() {
						}).getType();
						FilterCriteria criteria = (FilterCriteria) this.remoteSync.parseBody( bytes, FilterCriteria.class );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, criteria, 27 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 4:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						JsonObject output1 = RemoteSync.parseResponse( this.remoteSync, bytes );
						// The lowercase "result" boolean becomes the success flag, and
						// DispatchTask kind 0 turns false into ErrorType.UnknownError.
						boolean output = output1.get("result").getAsBoolean();
						Logger2.d( "RemoteSync", "success = " + output );
						this.remoteSync.mainHandler.post( new DispatchTask( 0, this, output ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 5:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						JsonObject output1 = RemoteSync.parseResponse( this.remoteSync, bytes );
						boolean output2 = output1.get("result").getAsBoolean();
						// The key is read only when result is true, so a failed response may omit
						// it, and CallbackTask then receives null together with TokenError.
						String key = output2 ? output1.get("key").getAsString() : null;
						Logger2.d( "RemoteSync", "success = " + output2 );
						this.remoteSync.mainHandler.post( new CallbackTask( this, output2, key ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 6:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						ProtocolVersion output = (ProtocolVersion) this.remoteSync.parseBody( bytes, ProtocolVersion.class );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, output, 7 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 7:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						JsonObject output1 = RemoteSync.parseResponse( this.remoteSync, bytes );
						boolean output = output1.get("result").getAsBoolean();
						Logger2.d( "RemoteSync", "success = " + output );
						// connected is written on the delivering thread before the DispatchTask is
						// posted, so it already holds the new value when callback sees the result;
						// kind 1 maps false to TokenError.
						this.remoteSync.connected = output;
						this.remoteSync.mainHandler.post( new DispatchTask( 1, this, output ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 8:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						PlayQueueRows output3 = (PlayQueueRows) this.remoteSync.parseBody( bytes, PlayQueueRows.class );
						// A missing tracks array is replaced by an empty list, so receivers can
						// iterate without a null check.
						if( output3.getTracks() == null ) {
							output3.setTracks( new ArrayList() );
						}

						this.remoteSync.mainHandler.post( new f_2( this, errorType, output3, 8 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 9:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						AlbumsResponse output = (AlbumsResponse) this.remoteSync.parseBody( bytes, AlbumsResponse.class );
						// Unlike the other parsing cases, a parsed AlbumsResponse goes straight
						// through postAlbumsResponse with the incoming errorType instead of a
						// handler post from here.
						this.remoteSync.postAlbumsResponse( this.callback, errorType, output );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 10:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						RemoteSync.parseResponse( this.remoteSync, bytes );
						Album output3 = (Album) this.remoteSync.parseBody( bytes, Album.class );
						// A null album skips the derived totals and is still posted below.
						if( output3 != null ) {
							if( output3.getTrackSections() == null ) {
								output3.setTrackSections( new ArrayList() );
							}

							// Number the tracks across all sections and sum their durations
							Iterator<TrackSection> sections = output3.getTrackSections().iterator();
							// The index runs on across sections instead of restarting in each one.
							// With sections of 2 and 3 tracks, indexes run 0 to 4, tracksCount
							// becomes 5, and totalTime is the sum of all five durations. Durations
							// are widened to long before adding, so the sum is not bounded by int
							// range.
							long totalTime = 0L;
							int index = 0;
							while( sections.hasNext() ) {
								for( Track track : sections.next().getTracks() ) {
									totalTime += (long) track.getDuration();
									track.setIndex( index );
									index++;
								}
							}

							output3.setTotalTime( totalTime );
							output3.setTracksCount( index );
						}

						this.remoteSync.mainHandler.post( new f_2( this, errorType, output3, 10 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 11:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						Artist artist = (Artist) this.remoteSync.parseBody( bytes, Artist.class );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, artist, 11 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 12:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						PlaylistItems output = (PlaylistItems) this.remoteSync.parseBody( bytes, PlaylistItems.class );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, output, 13 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 13:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						JsonObject output1 = RemoteSync.parseResponse( this.remoteSync, bytes );
						boolean output11;
						// Here the flag is "Success" with a capital S, unlike "result" in cases 4,
						// 5 and 7. A null JsonObject counts as failure, and false maps to
						// UnknownError.
						if( output1 != null && output1.get("Success").getAsBoolean() ) {
							output11 = true;
						} else {
							output11 = false;
						}

						Logger2.d( "RemoteSync", "success = " + output11 );
						ErrorType output2 = output11 ? ErrorType.Success : ErrorType.UnknownError;
						// Success or UnknownError is handed on with the number 0; the other
						// flag-checking cases use 1, 2 and 5.
						this.remoteSync.mainHandler.post( new ResultDispatchRunnable( this, output2, 0 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 14:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						FavoriteSortCriteriaResponse output = (FavoriteSortCriteriaResponse) this.remoteSync.parseBody( bytes, FavoriteSortCriteriaResponse.class );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, output, 14 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 15:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						JsonObject output1 = RemoteSync.parseResponse( this.remoteSync, bytes );
						boolean output11;
						// Same check as case 13; only the number given to ResultDispatchRunnable
						// differs.
						if( output1 != null && output1.get("Success").getAsBoolean() ) {
							output11 = true;
						} else {
							output11 = false;
						}

						Logger2.d( "RemoteSync", "success = " + output11 );
						ErrorType output2 = output11 ? ErrorType.Success : ErrorType.UnknownError;
						this.remoteSync.mainHandler.post( new ResultDispatchRunnable( this, output2, 1 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 16:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						JsonObject output5 = RemoteSync.parseResponse( this.remoteSync, bytes );
						boolean output1 = output5.get("Success").getAsBoolean();
						Logger2.d( "RemoteSync", "success = " + output1 );
						ErrorType output2 = output1 ? ErrorType.Success : ErrorType.UnknownError;
						this.remoteSync.mainHandler.post( new ResultDispatchRunnable( this, output2, 2 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 17:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						StreamingAlbumsResponse output = (StreamingAlbumsResponse) this.remoteSync.parseBody( bytes, StreamingAlbumsResponse.class );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, output, 18 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 18:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						ArtistsResponse output11 = (ArtistsResponse) this.remoteSync.parseBody( bytes, ArtistsResponse.class );
						// A null artists list is normalised to empty, as the play-queue tracks are
						// in case 8.
						if( output11.getArtists() == null ) {
							output11.setArtists( new ArrayList() );
						}

						this.remoteSync.mainHandler.post( new f_2( this, errorType, output11, 19 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 19:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						FeaturedViewSettings output11 = (FeaturedViewSettings) this.remoteSync.parseBody( bytes, FeaturedViewSettings.class );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, output11, 20 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 20:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					// No body is read here: once postIfFailed returns false, the incoming
					// errorType itself is posted with number 3. The method returns on both paths.
					this.remoteSync.mainHandler.post( new ResultDispatchRunnable( this, errorType, 3 ) );
				}

				return;
			case 21:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					// Same as case 20, with number 4.
					this.remoteSync.mainHandler.post( new ResultDispatchRunnable( this, errorType, 4 ) );
				}

				return;
			case 22:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						TrackResponse output = (TrackResponse) this.remoteSync.parseBody( bytes, TrackResponse.class );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, output, 21 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 23:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						PlaylistFiltersResponse output = (PlaylistFiltersResponse) this.remoteSync.parseBody( bytes, PlaylistFiltersResponse.class );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, output, 22 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 24:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						JsonObject output5 = RemoteSync.parseResponse( this.remoteSync, bytes );
						boolean output1 = output5.get("Success").getAsBoolean();
						Logger2.d( "RemoteSync", "success = " + output1 );
						ErrorType output2 = output1 ? ErrorType.Success : ErrorType.UnknownError;
						this.remoteSync.mainHandler.post( new ResultDispatchRunnable( this, output2, 5 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 25:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						PlaylistsResponse output = (PlaylistsResponse) this.remoteSync.parseBody( bytes, PlaylistsResponse.class );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, output, 23 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 26:
				Logger2.log( "RemoteSync", "onResponse" );
				if( !RemoteSync.postIfFailed( this.remoteSync, errorType, this.callback ) ) {
					try {
						SearchResult output = (SearchResult) this.remoteSync.parseBody( bytes, SearchResult.class );
						this.remoteSync.mainHandler.post( new f_2( this, errorType, output, 24 ) );
					} catch( RemoteSyncParseException e ) {
						e.printStackTrace();
						this.remoteSync.postAlbumsResponse( this.callback, ErrorType.UnknownError, null );
					}
					return;
				}
				break;
			case 27:
				Logger2.log( "RemoteSync", "onResponse" );
				// Cases 27, 28 and the default skip postIfFailed and post the incoming errorType,
				// failed or not, with numbers 6, 7 and 8.
				this.remoteSync.mainHandler.post( new ResultDispatchRunnable( this, errorType, 6 ) );
				break;
			case 28:
				Logger2.log( "RemoteSync", "onResponse" );
				this.remoteSync.mainHandler.post( new ResultDispatchRunnable( this, errorType, 7 ) );
				break;
			default:
				Logger2.log( "RemoteSync", "onResponse" );
				this.remoteSync.mainHandler.post( new ResultDispatchRunnable( this, errorType, 8 ) );
		}
	}
}
